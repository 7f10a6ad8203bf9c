// Stand-in for Minecraft 1.21.1's Recipe: matches an input and assembles a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    boolean matches(T input, net.minecraft.world.level.Level level);
    ItemStack assemble(T input, HolderLookup.Provider registries);
    boolean canCraftInDimensions(int width, int height);
    RecipeSerializer<?> getSerializer();
}
