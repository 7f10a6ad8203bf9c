// Stand-in for Minecraft 1.21.1's ReloadableServerResources: only the type.
package net.minecraft.server;

public class ReloadableServerResources {}
