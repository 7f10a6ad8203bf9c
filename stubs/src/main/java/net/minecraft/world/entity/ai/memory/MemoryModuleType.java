// Stand-in for Minecraft 1.21.1's MemoryModuleType: a typed brain memory key.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.ai.behavior.BlockPosTracker;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<WalkTarget> WALK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<BlockPosTracker> LOOK_TARGET = new MemoryModuleType<>();
}
