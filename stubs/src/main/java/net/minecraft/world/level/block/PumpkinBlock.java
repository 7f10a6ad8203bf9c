// Stand-in for Minecraft 1.21.1's PumpkinBlock.
package net.minecraft.world.level.block;

public class PumpkinBlock extends Block {
    public PumpkinBlock(Properties p) { super(p); }
}
