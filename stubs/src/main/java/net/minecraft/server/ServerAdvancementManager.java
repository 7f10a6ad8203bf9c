// Stand-in for Minecraft 1.21.1's ServerAdvancementManager: added ones, or data/<ns>/advancement/<path>.json.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public AdvancementHolder get(ResourceLocation id) {
        AdvancementHolder a = advancements.get(id);
        return a != null || net.minecraft.locale.Language.classLoader().getResource("data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json") == null ? a : add(id);
    }
    public AdvancementHolder add(ResourceLocation id) { return advancements.computeIfAbsent(id, AdvancementHolder::new); }
}
