// Stand-in for Minecraft 1.21.1's SporeBlossomBlock.
package net.minecraft.world.level.block;

public class SporeBlossomBlock extends Block {
    public SporeBlossomBlock(Properties p) { super(p); }
}
