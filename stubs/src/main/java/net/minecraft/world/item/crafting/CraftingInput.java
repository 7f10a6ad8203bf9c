// Stand-in for Minecraft 1.21.1's CraftingInput: a crafting grid of stacks.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) {
    public static CraftingInput of(int width, int height, List<ItemStack> items) { return new CraftingInput(width, height, List.copyOf(items)); }
    public ItemStack getItem(int i) { return items.get(i); }
    public int size() { return items.size(); }
}
