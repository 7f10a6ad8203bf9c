// Stand-in for Minecraft 1.21.1's BigDripleafBlock.
package net.minecraft.world.level.block;

public class BigDripleafBlock extends Block {
    public BigDripleafBlock(Properties p) { super(p); }
}
