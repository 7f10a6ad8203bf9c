package mcr.murmol.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class MurmolModBiomes {
    /** The biome the astral compass points at; it comes from data, the code only names it. */
    public static final ResourceKey<Biome> ASTRAL_INFECTION_BIOME =
            ResourceKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("murmol", "astral_infection"));
}
