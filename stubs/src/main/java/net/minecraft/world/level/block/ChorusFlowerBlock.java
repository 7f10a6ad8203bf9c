// Stand-in for Minecraft 1.21.1's ChorusFlowerBlock.
package net.minecraft.world.level.block;

public class ChorusFlowerBlock extends Block {
    public ChorusFlowerBlock(Properties p) { super(p); }
}
