// Stand-in for Minecraft 1.21.1's CactusBlock.
package net.minecraft.world.level.block;

public class CactusBlock extends Block {
    public CactusBlock(Properties p) { super(p); }
}
