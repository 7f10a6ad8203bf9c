/*
 * Injected at the head of Entity.isEyeInFluid, it forces a true answer for the water tag whenever
 * a living entity has a WaterBubbleHelmetItem in its head slot, so that entity counts as having
 * its eyes in water; every other case falls through to the normal check.
 */
package mcr.murmol.mixin;

import mcr.murmol.item.WaterBubbleHelmetItem;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.Fluid;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Make {@link Entity#isEyeInFluid} report the eye as submerged in water when a living entity
 * wears the water bubble helmet.
 */
@Mixin(Entity.class)
public abstract class EntityWaterBubbleMixin {

    @Inject(method = "isEyeInFluid(Lnet/minecraft/tags/TagKey;)Z", at = @At("HEAD"), cancellable = true)
    private void murmol$waterBubbleHelmet(TagKey<Fluid> fluidTag, CallbackInfoReturnable<Boolean> cir) {
        // The tag is compared by identity against the FluidTags.WATER constant, so lava and any
        // other tag never match. The cast to Object is needed because the mixin class is not
        // itself a LivingEntity at compile time.
        if (fluidTag == FluidTags.WATER && (Object) this instanceof LivingEntity living
                && living.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof WaterBubbleHelmetItem) {
            // Setting the return value also cancels the rest of the original method.
            cir.setReturnValue(true);
        }
    }
}
