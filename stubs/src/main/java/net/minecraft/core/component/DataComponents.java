// Stand-in for Minecraft 1.21.1's DataComponents: the vanilla component types named.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.*;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage");
    public static final DataComponentType<Integer> DAMAGE = register("damage");
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = register("custom_model_data");
    public static final DataComponentType<net.minecraft.world.item.Rarity> RARITY = register("rarity");
    public static final DataComponentType<FoodProperties> FOOD = register("food");

    /**
     * Types here carry no codecs; the game's are built with persistent and network codecs.
     */
    private static <T> DataComponentType<T> register(String id) { return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(id), new DataComponentType<>()); }
}
