// Stand-in for Minecraft 1.21.1's ArmorMaterial.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, int enchantmentValue, net.minecraft.core.Holder<net.minecraft.sounds.SoundEvent> equipSound,
        Supplier<net.minecraft.world.item.crafting.Ingredient> repairIngredient, List<Layer> layers, float toughness, float knockbackResistance) {
    /**
     * Minecraft's Layer also has suffix and dyeable.
     */
    public record Layer(net.minecraft.resources.ResourceLocation assetName) {}
}
