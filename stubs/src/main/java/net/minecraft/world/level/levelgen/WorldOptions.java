// Stand-in for Minecraft 1.21.1's WorldOptions: only named in a mixin signature.
package net.minecraft.world.level.levelgen;

public class WorldOptions {}
