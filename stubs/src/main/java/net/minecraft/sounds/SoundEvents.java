// Stand-in for Minecraft 1.21.1's SoundEvents: the vanilla sounds named.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent GENERIC_EAT = register("entity.generic.eat");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = register("block.enchantment_table.use");

    /**
     * Id only; the game's event also carries a hearing range.
     */
    private static SoundEvent register(String id) { ResourceLocation rl = ResourceLocation.withDefaultNamespace(id); return Registry.register(BuiltInRegistries.SOUND_EVENT, rl, new SoundEvent(rl)); }
}
