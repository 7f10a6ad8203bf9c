// Stand-in for Minecraft 1.21.1's RegistryLayer: only the type.
package net.minecraft.server;

public enum RegistryLayer {}
