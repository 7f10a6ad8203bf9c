// Stand-in for Minecraft 1.21.1's RegistryLayer: the layers of the server's registries.
package net.minecraft.server;

public enum RegistryLayer { STATIC, WORLDGEN, DIMENSIONS, RELOADABLE }
