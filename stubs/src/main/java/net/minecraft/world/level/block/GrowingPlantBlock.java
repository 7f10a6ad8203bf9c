// Stand-in for Minecraft 1.21.1's GrowingPlantBlock.
package net.minecraft.world.level.block;

public class GrowingPlantBlock extends Block {
    public GrowingPlantBlock(Properties p) { super(p); }
}
