// Stand-in for Minecraft 1.21.1's Fluid: only named as a tag type.
package net.minecraft.world.level.material;

public abstract class Fluid {}
