// Stand-in for Minecraft 1.21.1's CustomRecipe.
package net.minecraft.world.item.crafting;

/**
 * Minecraft's version implements CraftingRecipe.
 */
public abstract class CustomRecipe implements Recipe<CraftingInput> {
    private final CraftingBookCategory category;

    public CustomRecipe(CraftingBookCategory category) { this.category = category; }

    public CraftingBookCategory category() { return category; }
}
