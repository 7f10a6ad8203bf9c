package mcr.astralcruse.mixin;

import mcr.murmol.feral.FeralFormManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the virtual-elytra feral airborne once it has started gliding. For
 * entities using the virtual elytra, vanilla {@code updateFallFlying} is
 * skipped entirely; the flight only ends when the entity is on the ground,
 * in water or riding something.
 */
@Mixin(LivingEntity.class)
public abstract class FeralElytraFlightMixin {

    /**
     * Runs at HEAD and cancels, so none of the vanilla end checks run for virtual-elytra entities;
     * the lines below are the only way their flight ends.
     */
    @Inject(method = "updateFallFlying", at = @At("HEAD"), cancellable = true)
    private void murmol$keepVirtualElytraFlying(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Entities without the virtual elytra go through vanilla unchanged.
        if (!FeralFormManager.useElytraFlight(self)) return;

        // Replace the vanilla end-checks: stop gliding only on ground, in water
        // or while riding, instead of whenever no real elytra is worn.
        if ((self.onGround() || self.isInWater() || self.isPassenger()) && self.isFallFlying()
                && self instanceof Player player) {
            // Only players are stopped; other entities in this state keep gliding.
            player.stopFallFlying();
        }
        // Cancel even when nothing stopped, or vanilla would end the flight because no real elytra
        // is worn.
        ci.cancel();
    }
}
