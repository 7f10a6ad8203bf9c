// Stand-in for Minecraft 1.21.1's BlockPosTracker: tracks a fixed block.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public record BlockPosTracker(BlockPos currentBlockPosition) {
    public Vec3 currentPosition() { return Vec3.atCenterOf(currentBlockPosition); }
}
