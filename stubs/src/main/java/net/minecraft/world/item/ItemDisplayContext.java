// Stand-in for Minecraft 1.21.1's ItemDisplayContext.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, GUI, GROUND, FIXED }
