package mcr.astralcruse.mixin;

import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.feral.FeralForms;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes the Chen Huang feral rideable: lets any entity mount it
 * ({@link Entity#canAddPassenger}) and places the rider on its back
 * ({@link Entity#getPassengerAttachmentPoint}).
 */
@Mixin(Entity.class)
public abstract class FeralRideableMixin {

    /** Seat height above the feral's feet, and setback toward the tail. */
    private static final double CHEN_HUANG_RIDE_OFFSET = 0.95D;
    /**
     * The seat vector is (0, 0.95, 0.6): 0.95 blocks up from the feet and 0.6 along Z.
     */
    private static final double CHEN_HUANG_RIDE_BACK = 0.6D;

    /**
     * HEAD plus cancel replaces every vanilla condition with true, but only for a player in the
     * CHEN_HUANG form. All other entities keep vanilla behaviour.
     */
    @Inject(method = "canAddPassenger", at = @At("HEAD"), cancellable = true)
    private void astralCruse$allowRide(Entity passenger, CallbackInfoReturnable<Boolean> cir) {
        if (!((Object) this instanceof Player player)) return;
        if (FeralFormManager.getForm(player) != FeralForms.CHEN_HUANG) return;
        cir.setReturnValue(true);
    }

    /**
     * At RETURN the vanilla point is discarded. The passenger, dimensions and scale are ignored,
     * so every rider sits at the same fixed offset.
     */
    @Inject(method = "getPassengerAttachmentPoint", at = @At("RETURN"), cancellable = true)
    private void astralCruse$rideOffset(Entity passenger, EntityDimensions dimensions, float scale,
                                        CallbackInfoReturnable<Vec3> cir) {
        if (!((Object) this instanceof Player player)) return;
        if (FeralFormManager.getForm(player) != FeralForms.CHEN_HUANG) return;
        // Sit on its back centred above the body.
        cir.setReturnValue(new Vec3(0.0D, CHEN_HUANG_RIDE_OFFSET, CHEN_HUANG_RIDE_BACK));
    }

}
