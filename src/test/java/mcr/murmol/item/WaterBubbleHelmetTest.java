/*
 * Checks the water bubble helmet: its armor material and slot, its starting damage, its tooltip,
 * its repair with potions (in an anvil and by crafting) and its effect on breathing. The helpers
 * post NeoForge events straight onto the bus and read back what the mod's handlers decided. One
 * potion repairs 100 damage, and the result is never below 0.
 */
package mcr.murmol.item;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.*;
import mcr.murmol.TestHost;
import mcr.murmol.init.MurmolModItems;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.LivingBreatheEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The water bubble helmet: material, start damage, tooltip, potion repairs and breathing. */
class WaterBubbleHelmetTest {
    /**
     * Sets the damage directly, so the repair cases can start from any wear without using up the
     * helmet.
     */
    private static ItemStack helmet(int damage) {
        ItemStack s = new ItemStack(MurmolModItems.FISH_BUBBLE.get());
        s.setDamageValue(damage);
        return s;
    }

    /**
     * Posts an anvil event with a base cost of 0 and returns it, so tests can read the output, the
     * cost and the material cost that the handlers set.
     */
    private static AnvilUpdateEvent anvil(ItemStack left, ItemStack right) {
        return NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, right, 0));
    }

    /**
     * The event starts as breathable; the result shows whether a handler turned breathing off.
     */
    private static boolean breathes(ServerPlayer sp) {
        return NeoForge.EVENT_BUS.post(new LivingBreatheEvent(sp, true)).canBreathe();
    }

    @Test
    void newHelmetIsWornNeedsWaterAndIsRepairedWithPotions() throws Exception {
        Host host = TestHost.boot();
        ArmorItem item = (ArmorItem) MurmolModItems.FISH_BUBBLE.get();
        assertSame(BuiltInRegistries.ARMOR_MATERIAL.get(ResourceLocation.parse("murmol:fish_bubble")), item.getMaterial().value());
        assertEquals(ArmorItem.Type.HELMET, item.getType());
        ItemStack stack = new ItemStack(item);
        // A new helmet starts at 900 of 1000 damage, so only 100 points remain before it breaks.
        assertEquals(900, stack.getDamageValue());
        assertEquals(1000, stack.getMaxDamage());
        List<Component> tooltip = new ArrayList<>();
        item.appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("You can't breathe in air. Repair with potions."), tooltip.stream().map(Component::getString).toList());

        ServerPlayer sp = host.login("i4_diver");
        // The helmet takes away breathing in air and restores it in water; without a helmet the
        // same player breathes normally.
        assertTrue(breathes(sp));
        sp.setItemSlot(EquipmentSlot.HEAD, stack);
        assertFalse(breathes(sp));
        sp.setInWater(true);
        assertTrue(breathes(sp));
        sp.setInWater(false);

        // One potion in the anvil takes 900 down to 800.
        assertEquals(800, host.anvil(stack, new ItemStack(Items.POTION)).getDamageValue());
        AnvilUpdateEvent e = anvil(stack, new ItemStack(Items.POTION));
        assertEquals(1, e.getCost());
        assertEquals(1, e.getMaterialCost());
        // Both anvil paths leave the input stack at 900, so the repair lands only on a separate
        // output stack.
        assertEquals(900, stack.getDamageValue());

        // The recipe json names the registered serializer.
        String type;
        // Reads the serializer id from the recipe JSON instead of naming it, so the test fails if
        // the JSON and the registered serializer stop matching.
        try (var in = getClass().getClassLoader().getResourceAsStream("data/murmol/recipe/fish_bubble_repair.json")) {
            type = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().get("type").getAsString();
        }
        var recipe = ((SimpleCraftingRecipeSerializer<?>) BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(type)))
                .create(CraftingBookCategory.EQUIPMENT);
        // A 3x3 grid holding the helmet and three scattered potions; their positions do not
        // matter, and the expected result is 900 - 3 × 100 = 600.
        CraftingInput grid = CraftingInput.of(3, 3, Arrays.asList(stack, new ItemStack(Items.POTION), ItemStack.EMPTY,
                ItemStack.EMPTY, new ItemStack(Items.POTION), ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, new ItemStack(Items.POTION)));
        assertTrue(recipe.matches(grid, sp.level()));
        assertEquals(600, recipe.assemble(grid, null).getDamageValue());
        host.logout(sp);
    }

    @Test
    void repairRulesAndBreathingExceptions() {
        Host host = TestHost.boot();
        ItemStack potion = new ItemStack(Items.POTION);
        // A helmet at 50 damage plus one potion would come out at -50, and the result is held at
        // 0.
        AnvilUpdateEvent e = anvil(helmet(50), potion);
        assertEquals(0, e.getOutput().getDamageValue(), "never below 0");
        // No output is produced for a full-durability helmet, for paper as the repair item, or for
        // anything other than the helmet; the event is never cancelled, so other anvil handlers
        // still run.
        for (AnvilUpdateEvent none : List.of(anvil(helmet(0), potion), anvil(helmet(500), new ItemStack(Items.PAPER)),
                anvil(new ItemStack(Items.COMPASS), potion))) {
            assertFalse(none.isCanceled());
            assertTrue(none.getOutput().isEmpty());
        }

        FishBubbleRepairRecipe recipe = new FishBubbleRepairRecipe(CraftingBookCategory.EQUIPMENT);
        // A helmet at 150 damage with two potions: 150 - 200 is held at 0, and the helmet may sit
        // between the potions.
        assertEquals(0, recipe.assemble(CraftingInput.of(3, 1, List.of(potion, helmet(150), potion)), null).getDamageValue());
        // The recipe rejects two helmets, any item other than a potion, a helmet with no potion,
        // an undamaged helmet, and potions with no helmet; assemble returns an empty stack for
        // each.
        for (List<ItemStack> no : List.of(List.of(helmet(500), helmet(500), potion), List.of(helmet(500), new ItemStack(Items.PAPER), potion),
                List.of(helmet(500), ItemStack.EMPTY, ItemStack.EMPTY), List.of(helmet(0), potion, ItemStack.EMPTY), List.of(potion, potion, potion))) {
            CraftingInput grid = CraftingInput.of(3, 1, no);
            assertFalse(recipe.matches(grid, null), no.toString());
            assertTrue(recipe.assemble(grid, null).isEmpty());
        }

        ServerPlayer sp = host.login("i4_diver");
        sp.setItemSlot(EquipmentSlot.HEAD, helmet(900));
        assertFalse(breathes(sp));
        // An invulnerable player, as in creative or spectator, breathes even while wearing the
        // helmet.
        sp.getAbilities().invulnerable = true;
        assertTrue(breathes(sp), "creative or spectator");
        sp.getAbilities().invulnerable = false;
        // Water Breathing lets the wearer breathe in air, and removing the effect takes that away
        // again.
        sp.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 200));
        assertTrue(breathes(sp));
        sp.removeEffect(MobEffects.WATER_BREATHING);
        assertFalse(breathes(sp));
        sp.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        host.logout(sp);
    }
}
