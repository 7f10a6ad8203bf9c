/*
 * Declares the mod's items and one recipe serializer as deferred holders, which are created when
 * MurmolMod attaches both registers to the mod bus. The strange letter and the planetarium share
 * one anonymous Item subclass whose use opens a client screen.
 */
package mcr.murmol.init;

import mcr.murmol.client.screen.PlanetariumScreen;
import mcr.murmol.client.screen.StrangeLetterScreen;
import mcr.murmol.item.BeastSoulItem;
import mcr.murmol.item.FishBubbleRepairRecipeSerializer;
import mcr.murmol.item.FormSoulItem;
import mcr.murmol.item.ReshapeVowItem;
import mcr.murmol.item.WaterBubbleHelmetItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MurmolModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(Registries.ITEM, "murmol");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "murmol");

    /**
     * stacksTo(1) keeps each compass in a slot of its own, as it does for the letter and the
     * planetarium.
     */
    public static final DeferredHolder<Item, Item> ASTRAL_COMPASS =
            REGISTRY.register("astral_compass", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, Item> STRANGE_LETTER = REGISTRY.register("strange_letter", () -> screenItem(false));
    /** The star instrument the letter asks for: opens the planetarium wiki. */
    public static final DeferredHolder<Item, Item> PLANETARIUM = REGISTRY.register("planetarium", () -> screenItem(true));
    /**
     * The constructor references act as suppliers, so these items are built at registration time
     * rather than when this class loads.
     */
    public static final DeferredHolder<Item, Item> FORM_SOUL = REGISTRY.register("form_soul", FormSoulItem::new);
    public static final DeferredHolder<Item, Item> RESHAPE_VOW = REGISTRY.register("reshape_vow", ReshapeVowItem::new);
    public static final DeferredHolder<Item, Item> BEAST_SOUL = REGISTRY.register("beast_soul", BeastSoulItem::new);
    /** Built after the armor material registers, since its constructor reads the material. */
    public static final DeferredHolder<Item, Item> FISH_BUBBLE = REGISTRY.register("fish_bubble", WaterBubbleHelmetItem::new);

    /**
     * The supplier hands back the shared INSTANCE, so the registry holds that same serializer
     * object.
     */
    public static final DeferredHolder<RecipeSerializer<?>, FishBubbleRepairRecipeSerializer> FISH_BUBBLE_REPAIR =
            RECIPE_SERIALIZERS.register("fish_bubble_repair", () -> FishBubbleRepairRecipeSerializer.INSTANCE);

    /** An item whose use opens a screen on the client; the screen classes are only touched there. */
    private static Item screenItem(boolean planetarium) {
        // The anonymous subclass captures the planetarium flag, and the flag decides which screen
        // its use opens.
        return new Item(new Item.Properties().stacksTo(1)) {
            @Override
            public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
                // The server skips this branch but still returns success below, so both sides
                // treat the use as handled.
                if (level.isClientSide()) {
                    if (planetarium) PlanetariumScreen.open();
                    else StrangeLetterScreen.open();
                }
                // sidedSuccess yields SUCCESS on the client, which swings the hand, and CONSUME on
                // the server; the stack is returned unchanged, so nothing is used up.
                return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide());
            }
        };
    }
}
