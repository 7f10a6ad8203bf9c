// Stand-in for Minecraft 1.21.1's Inventory: 36 main, 4 armor, 1 offhand slots.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = Arrays.asList(new ItemStack[36]), armor = Arrays.asList(new ItemStack[4]), offhand = Arrays.asList(new ItemStack[1]);
    public int selected;

    public Inventory() { for (List<ItemStack> l : List.of(items, armor, offhand)) Collections.fill(l, ItemStack.EMPTY); }

    public int getContainerSize() { return 41; }
    public ItemStack getItem(int i) { return i < 36 ? items.get(i) : i < 40 ? armor.get(i - 36) : offhand.get(i - 40); }
    public void setItem(int i, ItemStack s) { if (i < 36) items.set(i, s); else if (i < 40) armor.set(i - 36, s); else offhand.set(i - 40, s); }
    public ItemStack getSelected() { return items.get(selected); }
    // Merges into equal stacks, then fills empty main slots; true when all of it went in (the rest stays in the stack).
    public boolean add(ItemStack stack) {
        for (ItemStack s : items) {
            // An empty stack gives true here, while the game's add gives false for one.
            if (stack.isEmpty()) return true;
            // This merges in list order only, while the game tries the selected slot and the
            // offhand first.
            if (ItemStack.isSameItemSameComponents(s, stack) && !s.isEmpty()) { int n = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount()); s.grow(n); stack.shrink(n); }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        return stack.isEmpty();
    }
    public boolean contains(ItemStack stack) {
        for (int i = 0; i < 41; i++) if (!getItem(i).isEmpty() && ItemStack.isSameItemSameComponents(getItem(i), stack)) return true;
        return false;
    }
}
