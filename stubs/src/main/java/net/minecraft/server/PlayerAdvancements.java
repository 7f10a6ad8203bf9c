// Stand-in for Minecraft 1.21.1's PlayerAdvancements: progress by id.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.*;
import net.minecraft.resources.ResourceLocation;

public class PlayerAdvancements {
    // Stand-in: the progress by advancement id, which the host sends to the player's client.
    public final Map<ResourceLocation, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder a) { return progress.computeIfAbsent(a.id(), k -> new AdvancementProgress()); }
    // Stand-in: completes the advancement with this id, as an operator's grant command does.
    public void award(ResourceLocation id) { progress.computeIfAbsent(id, k -> new AdvancementProgress()).setDone(true); }
}
