// Stand-in for Minecraft 1.21.1's LayeredRegistryAccess: only the type.
package net.minecraft.core;

public class LayeredRegistryAccess<T> {}
