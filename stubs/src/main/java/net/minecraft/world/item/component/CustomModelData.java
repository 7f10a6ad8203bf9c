// Stand-in for Minecraft 1.21.1's CustomModelData.
package net.minecraft.world.item.component;

public record CustomModelData(int value) {}
