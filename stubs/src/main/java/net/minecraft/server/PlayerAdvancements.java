// Stand-in for Minecraft 1.21.1's PlayerAdvancements: progress by id.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.*;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    private final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder a) { return progress.computeIfAbsent(a.id(), k -> new AdvancementProgress()); }
    // Stand-in: completes the advancement with this id.
    public void award(ResourceLocation id) { getOrStartProgress(new AdvancementHolder(id)).setDone(true); }
}
