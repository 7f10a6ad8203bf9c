package mcr.murmol.potion;

import mcr.murmol.init.MurmolModMobEffects;

import net.minecraft.world.entity.LivingEntity;

/** The reveal effect locks an entity's form: no transforming or soulbinding while it lasts. */
public final class RevealManager {

    private RevealManager() {}

    public static boolean isLocked(LivingEntity entity) {
        return entity.hasEffect(MurmolModMobEffects.REVEAL);
    }
}
