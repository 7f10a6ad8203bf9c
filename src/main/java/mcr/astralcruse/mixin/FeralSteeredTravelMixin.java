package mcr.astralcruse.mixin;

import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.feral.FeralForms;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the rider steer the ridden Chen Huang with a carrot-on-a-stick like a pig.
 * In Player.travel we copy the driver's look direction onto the feral and force
 * its movement input to forward-only.
 */
@Mixin(Player.class)
public abstract class FeralSteeredTravelMixin {

    /**
     * This and steerInput both run at the head of travel and test the same conditions, so rotation
     * and forward input switch on and off together.
     */
    @Inject(method = "travel", at = @At("HEAD"))
    private void astralCruse$steerHead(Vec3 travelVector, CallbackInfo ci) {
        Player self = (Player) (Object) this;
        if (FeralFormManager.getForm(self) != FeralForms.CHEN_HUANG) return;
        Player driver = findRider(self);
        // Only the first player passenger can steer, and only while holding the stick in either
        // hand.
        if (driver == null || !holdsStick(driver)) return; // not being steered -> leave alone
        float lookYaw = driver.getYRot();
        float lookPitch = driver.getXRot();
        // Turn immediately (no lerp): keep yRotO glued to the target.
        self.setYRot(lookYaw);
        // With yRotO equal to yRot there is no previous-tick difference to interpolate, so the
        // turn shows at once.
        self.yRotO = lookYaw;
        // The feral's pitch is half the driver's: a driver looking 60° down tilts it 30°.
        self.setXRot(lookPitch * 0.5F);
        // Body and head follow the same yaw so the model does not twist against the look
        // direction.
        self.yBodyRot = lookYaw;
        self.yHeadRot = lookYaw;
    }

    /**
     * Override travelVector -> forward-only while a rider holding a
     * carrot-on-a-stick is steering.
     */
    @ModifyVariable(method = "travel", at = @At("HEAD"), argsOnly = true)
    private Vec3 astralCruse$steerInput(Vec3 travelVector) {
        Player self = (Player) (Object) this;
        if (FeralFormManager.getForm(self) != FeralForms.CHEN_HUANG) return travelVector;

        Player driver = findRider(self);
        if (driver == null || !holdsStick(driver)) return travelVector;
        // Strafe and vertical input are zeroed, so the feral's own movement keys are ignored while
        // it is steered.
        return new Vec3(0.0D, 0.0D, 1.0D); // pure forward
    }

    private static Player findRider(Player self) {
        for (Entity p : self.getPassengers()) {
            // Non-player passengers are skipped. Returns null when no player is riding.
            if (p instanceof Player rp) return rp;
        }
        return null;
    }

    private static boolean holdsStick(Player rider) {
        return rider.getMainHandItem().is(Items.CARROT_ON_A_STICK)
                || rider.getOffhandItem().is(Items.CARROT_ON_A_STICK);
    }
}
