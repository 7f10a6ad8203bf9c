// Stand-in for Minecraft 1.21.1's Blocks: the vanilla blocks named, as minecraft: entries.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Registers eleven blocks, where Minecraft's Blocks registers every vanilla block.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block GLASS = register("glass", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of()));
    /**
     * These are plain Block here, but Minecraft's copper block, lightning rod and moss carpet use
     * their own subclasses.
     */
    public static final Block COPPER_BLOCK = register("copper_block", new Block(Properties.of()));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new Block(Properties.of()));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of()));
    public static final Block MOSS_CARPET = register("moss_carpet", new Block(Properties.of()));
    public static final Block MELON = register("melon", new Block(Properties.of()));
    public static final Block SUGAR_CANE = register("sugar_cane", new SugarCaneBlock(Properties.of().noCollission()));
    public static final Block CARROTS = register("carrots", new BushBlock(Properties.of().noCollission()));

    private static Block register(String id, Block b) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), b); }
}
