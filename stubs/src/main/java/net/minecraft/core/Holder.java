// Stand-in for Minecraft 1.21.1's Holder.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();
    default Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }

    /**
     * Fixed at construction here; the game's Reference binds later.
     */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
