// Stand-in for Minecraft 1.21.1's BigDripleafStemBlock.
package net.minecraft.world.level.block;

public class BigDripleafStemBlock extends Block {
    public BigDripleafStemBlock(Properties p) { super(p); }
}
