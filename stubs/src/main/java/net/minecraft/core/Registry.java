// Stand-in for Minecraft 1.21.1's Registry: a real id <-> value map with holders.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) { this.key = key; this.defaultId = defaultId; }

    @SuppressWarnings("unchecked")
    public static <T> T register(Registry<? super T> r, ResourceLocation id, T value) { ((Registry<Object>) r).add(id, value); return value; }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> r, ResourceLocation id, T value) { return r.add(id, value); }
    /**
     * A repeated id or value replaces the earlier entry here; the game's registry rejects
     * duplicates with an exception.
     */
    private Holder.Reference<T> add(ResourceLocation id, T value) {
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T get(ResourceLocation id) { Holder.Reference<T> r = byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId)); return r == null ? null : r.value(); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value); }
    public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r.key().location() : defaultId; }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : () -> value; }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
}
