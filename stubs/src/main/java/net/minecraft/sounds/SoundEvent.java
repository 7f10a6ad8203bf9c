// Stand-in for Minecraft 1.21.1's SoundEvent: a sound id.
package net.minecraft.sounds;

public record SoundEvent(net.minecraft.resources.ResourceLocation getLocation) {}
