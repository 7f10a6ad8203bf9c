// Stand-in for Minecraft 1.21.1's ResourceKey: a registry id plus an entry id.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> reg, ResourceLocation id) { return new ResourceKey<>(reg.location, id); }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation id) { return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), id); }
}
