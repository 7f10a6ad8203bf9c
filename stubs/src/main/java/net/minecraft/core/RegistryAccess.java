// Stand-in for Minecraft 1.21.1's RegistryAccess: an empty one.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    Frozen EMPTY = new Frozen() {};
    interface Frozen extends RegistryAccess {}
}
