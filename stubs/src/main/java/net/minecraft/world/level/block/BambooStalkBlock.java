// Stand-in for Minecraft 1.21.1's BambooStalkBlock.
package net.minecraft.world.level.block;

public class BambooStalkBlock extends Block {
    public BambooStalkBlock(Properties p) { super(p); }
}
