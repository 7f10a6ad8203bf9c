// Stand-in for Minecraft 1.21.1's FluidTags: the water tag key.
package net.minecraft.tags;

public final class FluidTags {
    public static final TagKey<net.minecraft.world.level.material.Fluid> WATER = TagKey.create(net.minecraft.core.registries.Registries.FLUID, net.minecraft.resources.ResourceLocation.withDefaultNamespace("water"));
}
