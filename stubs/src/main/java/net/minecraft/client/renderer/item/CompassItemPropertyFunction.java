// Stand-in for Minecraft 1.21.1's CompassItemPropertyFunction: needle angle (0..1) toward the target, 0 without one.
package net.minecraft.client.renderer.item;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class CompassItemPropertyFunction implements ClampedItemPropertyFunction {
    private final CompassTarget compassTarget;

    public CompassItemPropertyFunction(CompassTarget compassTarget) { this.compassTarget = compassTarget; }

    @Override
    public float unclampedCall(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
        if (entity == null) return 0f;
        GlobalPos target = compassTarget.getPos(level, stack, entity);
        // The game spins the needle when there is no target in this dimension; the stand-in answers 0.
        if (target == null || !target.dimension().equals(entity.level().dimension())) return 0f;
        double toTarget = Math.atan2(target.pos().getZ() + 0.5 - entity.getZ(), target.pos().getX() + 0.5 - entity.getX())
                / (Math.PI * 2);
        double angle = (0.5 - (entity.getYRot() / 360.0 - 0.25 - toTarget)) % 1.0;
        return (float) (angle < 0 ? angle + 1 : angle);
    }

    public interface CompassTarget {
        @Nullable
        GlobalPos getPos(ClientLevel level, ItemStack stack, Entity entity);
    }
}
