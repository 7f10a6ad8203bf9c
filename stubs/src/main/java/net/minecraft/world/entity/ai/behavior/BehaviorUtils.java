// Stand-in for Minecraft 1.21.1's BehaviorUtils: setWalkAndLookTargetMemories.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.*;

public final class BehaviorUtils {
    public static void setWalkAndLookTargetMemories(LivingEntity e, BlockPos pos, float speed, int closeEnough) {
        BlockPosTracker t = new BlockPosTracker(pos.immutable());
        e.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, t);
        e.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(t, speed, closeEnough));
    }
}
