package mcr.murmol.mixin.client;

import mcr.murmol.item.WaterBubbleHelmetItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While wearing the water bubble helmet and not in water, report the player as not underwater
 * and clear the "was underwater" state.
 */
@Mixin(Player.class)
public abstract class LocalPlayerWaterBubbleMixin {

    @Shadow
    protected boolean wasUnderwater;

    /**
     * Acts only while the player is out of water and wearing the helmet. Inside water, vanilla
     * logic decides as usual.
     */
    @Inject(method = "updateIsUnderwater", at = @At("HEAD"), cancellable = true)
    private void murmol$waterBubbleDryBody(CallbackInfoReturnable<Boolean> cir) {
        Player self = (Player) (Object) this;
        if (!self.isInWater() && self.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof WaterBubbleHelmetItem) {
            // Cancelling skips vanilla's own update of this field, so it is cleared here to match
            // the returned false.
            this.wasUnderwater = false;
            cir.setReturnValue(false);
        }
    }
}
