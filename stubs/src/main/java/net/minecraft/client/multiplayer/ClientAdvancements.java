// Stand-in for Minecraft 1.21.1's ClientAdvancements: the progress map (public, as the mod's access transformer makes it); get() looks in it.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;

public class ClientAdvancements {
    public final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        for (AdvancementHolder h : progress.keySet()) if (h.id().equals(id)) return h;
        return null;
    }
}
