// Stand-in for Minecraft 1.21.1's Options: only the hotbar key mappings (keys 1..9).
package net.minecraft.client;

public class Options {
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];

    public Options() {
        for (int i = 0; i < 9; i++)
            keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
    }
}
