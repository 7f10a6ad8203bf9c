// Stand-in for Minecraft 1.21.1's Biome: no data, only identity.
package net.minecraft.world.level.biome;

public class Biome {}
