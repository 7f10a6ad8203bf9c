/*
 * Serializes FishBubbleRepairRecipe by passing that recipe's constructor to the inherited simple
 * crafting serializer, which uses it to build each recipe; one shared static instance is exposed.
 */
package mcr.murmol.item;

import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;

public class FishBubbleRepairRecipeSerializer extends SimpleCraftingRecipeSerializer<FishBubbleRepairRecipe> {
    public static final FishBubbleRepairRecipeSerializer INSTANCE = new FishBubbleRepairRecipeSerializer();

    public FishBubbleRepairRecipeSerializer() {
        super(FishBubbleRepairRecipe::new);
    }
}
