// Stand-in for Minecraft 1.21.1's Items: the vanilla items named, as minecraft: entries.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.*;

public final class Items {
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    /**
     * Each is a plain Item here, while in the game ender_eye and compass have their own classes
     * and dragon_breath is uncommon.
     */
    public static final Item PAPER = item("paper"), BOOK = item("book"), REDSTONE = item("redstone"), IRON_INGOT = item("iron_ingot"),
            COPPER_INGOT = item("copper_ingot"), RAW_COPPER = item("raw_copper"), PHANTOM_MEMBRANE = item("phantom_membrane"),
            DRAGON_BREATH = item("dragon_breath"), ENDER_EYE = item("ender_eye"), COMPASS = item("compass");
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WATER_BUCKET = register("water_bucket", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CARROT_ON_A_STICK = register("carrot_on_a_stick", new Item(new Item.Properties().durability(25)));
    public static final Item BEEF = food("beef", 3, 0.3f), COOKED_BEEF = food("cooked_beef", 8, 0.8f), APPLE = food("apple", 4, 0.3f), BREAD = food("bread", 5, 0.6f);
    /**
     * Raw chicken has no effect here, while the game's gives Hunger at a 0.3 chance.
     */
    public static final Item PORKCHOP = food("porkchop", 3, 0.3f), CHICKEN = food("chicken", 2, 0.3f), COD = food("cod", 2, 0.1f);
    public static final Item CARROT = register("carrot", new ItemNameBlockItem(Blocks.CARROTS, new Item.Properties().food(new FoodProperties.Builder().nutrition(3).saturationModifier(0.6f).build())));
    public static final Item STONE = block(Blocks.STONE), GLASS = block(Blocks.GLASS), OBSIDIAN = block(Blocks.OBSIDIAN), COPPER_BLOCK = block(Blocks.COPPER_BLOCK),
            LIGHTNING_ROD = block(Blocks.LIGHTNING_ROD), OAK_LEAVES = block(Blocks.OAK_LEAVES), MOSS_CARPET = block(Blocks.MOSS_CARPET),
            MELON = block(Blocks.MELON), SUGAR_CANE = block(Blocks.SUGAR_CANE);

    private static Item item(String id) { return register(id, new Item(new Item.Properties())); }
    private static Item food(String id, int nutrition, float saturation) {
        return register(id, new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturation).build())));
    }
    private static Item block(Block b) { return register(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, new Item.Properties())); }
    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item); }
}
