// Stand-in for Minecraft 1.21.1's WalkTarget: where to walk, how fast and how close.
package net.minecraft.world.entity.ai.memory;

public record WalkTarget(net.minecraft.world.entity.ai.behavior.BlockPosTracker getTarget, float getSpeedModifier, int getCloseEnoughDist) {}
