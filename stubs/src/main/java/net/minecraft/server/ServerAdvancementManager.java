// Stand-in for Minecraft 1.21.1's ServerAdvancementManager: the advancements in data/<ns>/advancement/<path>.json.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public AdvancementHolder get(ResourceLocation id) {
        return advancements.computeIfAbsent(id, k -> {
            URL url = Language.classLoader().getResource("data/" + k.getNamespace() + "/advancement/" + k.getPath() + ".json");
            if (url == null) return null;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                // Keeps only whether the JSON has a display block; the game parses criteria,
                // rewards and all.
                return new AdvancementHolder(k, JsonParser.parseReader(r).getAsJsonObject().has("display"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
