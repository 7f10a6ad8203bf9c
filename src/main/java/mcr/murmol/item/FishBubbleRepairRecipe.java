package mcr.murmol.item;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** One damaged water bubble helmet and any number of potions: each potion repairs REPAIR_AMOUNT. */
public class FishBubbleRepairRecipe extends CustomRecipe {

    public FishBubbleRepairRecipe(CraftingBookCategory category) {
        super(category);
    }

    /** The repaired helmet, or EMPTY when the grid is not one damaged helmet plus at least one potion. */
    private static ItemStack repaired(CraftingInput input) {
        ItemStack helmet = ItemStack.EMPTY;
        int potions = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            if (stack.is(Items.POTION)) potions++;
            else if (stack.getItem() instanceof WaterBubbleHelmetItem && helmet.isEmpty()) helmet = stack;
            else return ItemStack.EMPTY;
        }
        if (helmet.isEmpty() || potions == 0 || helmet.getDamageValue() <= 0) return ItemStack.EMPTY;
        ItemStack out = helmet.copy();
        out.setCount(1);
        // Never below 0: a helmet at 150 damage with two potions comes out whole.
        out.setDamageValue(Math.max(0, helmet.getDamageValue() - potions * WaterBubbleHelmetItem.REPAIR_AMOUNT));
        return out;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return !repaired(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return repaired(input);
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return FishBubbleRepairRecipeSerializer.INSTANCE;
    }
}
