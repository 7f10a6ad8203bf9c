// Stand-in for Minecraft 1.21.1's HugeMushroomBlock.
package net.minecraft.world.level.block;

public class HugeMushroomBlock extends Block {
    public HugeMushroomBlock(Properties p) { super(p); }
}
