// Stand-in for Minecraft 1.21.1's ChorusPlantBlock.
package net.minecraft.world.level.block;

public class ChorusPlantBlock extends Block {
    public ChorusPlantBlock(Properties p) { super(p); }
}
