// Stand-in for Minecraft 1.21.1's MobEffectUtil: hasWaterBreathing.
package net.minecraft.world.effect;

public final class MobEffectUtil {
    public static boolean hasWaterBreathing(net.minecraft.world.entity.LivingEntity e) { return e.hasEffect(MobEffects.WATER_BREATHING) || e.hasEffect(MobEffects.CONDUIT_POWER); }
}
