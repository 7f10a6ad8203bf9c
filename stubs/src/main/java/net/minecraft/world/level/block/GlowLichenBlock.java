// Stand-in for Minecraft 1.21.1's GlowLichenBlock.
package net.minecraft.world.level.block;

public class GlowLichenBlock extends Block {
    public GlowLichenBlock(Properties p) { super(p); }
}
