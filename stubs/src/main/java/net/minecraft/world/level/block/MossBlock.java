// Stand-in for Minecraft 1.21.1's MossBlock.
package net.minecraft.world.level.block;

public class MossBlock extends Block {
    public MossBlock(Properties p) { super(p); }
}
