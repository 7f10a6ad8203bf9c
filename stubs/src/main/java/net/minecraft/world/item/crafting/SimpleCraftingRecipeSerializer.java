// Stand-in for Minecraft 1.21.1's SimpleCraftingRecipeSerializer.
package net.minecraft.world.item.crafting;

public class SimpleCraftingRecipeSerializer<T extends CustomRecipe> implements RecipeSerializer<T> {
    private final Factory<T> constructor;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) { this.constructor = constructor; }

    // Stand-in: what reading a recipe json of this type yields.
    public T create(CraftingBookCategory category) { return constructor.create(category); }

    public interface Factory<T extends CustomRecipe> { T create(CraftingBookCategory category); }
}
