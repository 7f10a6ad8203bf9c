// Stand-in for Minecraft 1.21.1's TagKey; contains(id) reads data/<ns>/tags/<registry>/<path>.json.
package net.minecraft.tags;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.locale.Language;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    public boolean contains(ResourceLocation id) { return CACHE.computeIfAbsent(this, k -> load(new HashSet<>())).contains(id); }

    private Set<ResourceLocation> load(Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new HashSet<>();
        if (!seen.add(location)) return out;
        String file = "data/" + location.getNamespace() + "/tags/" + registry.location().getPath() + "/" + location.getPath() + ".json";
        try {
            // Every copy of this file on the classpath is merged and the replace flag is never
            // read, unlike the game, where replace true drops entries from earlier packs.
            for (URL u : Collections.list(Language.classLoader().getResources(file)))
                try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement v : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) {
                        // The required flag of an object entry is ignored, so optional ids are
                        // always added, unlike the game, which skips optional entries that do not
                        // exist.
                        String id = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                        if (id.startsWith("#")) out.addAll(new TagKey<>(registry, ResourceLocation.parse(id.substring(1))).load(seen));
                        else out.add(ResourceLocation.parse(id));
                    }
                }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Bad tag file " + file, e);
        }
        return out;
    }
}
