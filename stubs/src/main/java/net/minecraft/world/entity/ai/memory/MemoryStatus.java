// Stand-in for Minecraft 1.21.1's MemoryStatus: a behaviour's memory precondition.
package net.minecraft.world.entity.ai.memory;

public enum MemoryStatus { VALUE_PRESENT, VALUE_ABSENT, REGISTERED }
