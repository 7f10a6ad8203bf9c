// Stand-in for Minecraft 1.21.1's SugarCaneBlock.
package net.minecraft.world.level.block;

public class SugarCaneBlock extends Block {
    public SugarCaneBlock(Properties p) { super(p); }
}
