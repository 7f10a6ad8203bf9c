// Stand-in for Minecraft 1.21.1's AdvancementHolder: an advancement known by its id, and whether it has a display.
package net.minecraft.advancements;

public record AdvancementHolder(net.minecraft.resources.ResourceLocation id, boolean hasDisplay) {}
