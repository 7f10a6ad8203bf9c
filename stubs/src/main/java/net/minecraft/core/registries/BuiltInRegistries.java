// Stand-in for Minecraft 1.21.1's BuiltInRegistries: the static registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.*;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<Item> ITEM = make(Registries.ITEM, "air");
    public static final Registry<Block> BLOCK = make(Registries.BLOCK, "air");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = make(Registries.BLOCK_ENTITY_TYPE, null);
    /**
     * No default here; the game's entity type registry defaults to pig, so unknown ids and types
     * give null here rather than pig.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = make(Registries.ENTITY_TYPE, null);
    public static final Registry<MobEffect> MOB_EFFECT = make(Registries.MOB_EFFECT, null);
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = make(Registries.ARMOR_MATERIAL, null);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = make(Registries.RECIPE_SERIALIZER, null);
    public static final Registry<SoundEvent> SOUND_EVENT = make(Registries.SOUND_EVENT, null);
    public static final Registry<Attribute> ATTRIBUTE = make(Registries.ATTRIBUTE, null);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = make(Registries.DATA_COMPONENT_TYPE, null);

    static { // the vanilla entries register themselves when their holder classes initialise
        for (String c : "world.level.block.Blocks world.item.Items world.entity.EntityType world.effect.MobEffects world.entity.ai.attributes.Attributes sounds.SoundEvents core.component.DataComponents".split(" ")) {
            try { Class.forName("net.minecraft." + c); } catch (ClassNotFoundException e) { throw new IllegalStateException(e); }
        }
    }

    private static <T> Registry<T> make(ResourceKey<Registry<T>> key, String def) {
        return Registry.register(REGISTRY, key.location(), new Registry<>(key, def == null ? null : ResourceLocation.withDefaultNamespace(def)));
    }
}
