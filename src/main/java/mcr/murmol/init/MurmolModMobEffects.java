package mcr.murmol.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MurmolModMobEffects {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(Registries.MOB_EFFECT, "murmol");

    /** murmol:reveal, no effect of its own: RevealManager reads it as a form lock. */
    public static final DeferredHolder<MobEffect, MobEffect> REVEAL =
            REGISTRY.register("reveal", () -> new MobEffect(MobEffectCategory.NEUTRAL, 0xB48CFF) {});
}
