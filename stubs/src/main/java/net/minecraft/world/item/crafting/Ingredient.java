// Stand-in for Minecraft 1.21.1's Ingredient: matches stacks of the listed items.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record Ingredient(ItemLike... items) implements java.util.function.Predicate<ItemStack> {
    public static Ingredient of(ItemLike... items) { return new Ingredient(items); }
    @Override public boolean test(ItemStack s) { for (ItemLike i : items) if (s.is(i.asItem())) return true; return false; }
}
