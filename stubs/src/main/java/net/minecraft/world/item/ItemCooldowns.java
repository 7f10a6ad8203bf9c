// Stand-in for Minecraft 1.21.1's ItemCooldowns: ticks left per item.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public void addCooldown(Item item, int ticks) { cooldowns.put(item, ticks); }
    public boolean isOnCooldown(Item item) { return cooldowns.containsKey(item); }
    public void tick() { cooldowns.replaceAll((i, t) -> t - 1); cooldowns.values().removeIf(t -> t <= 0); }
}
