// Stand-in for Minecraft 1.21.1's Brain: a real memory map.
package net.minecraft.world.entity.ai;

import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void setMemory(MemoryModuleType<U> type, U value) { if (value == null) memories.remove(type); else memories.put(type, value); }
    /**
     * Unregistered keys give empty here; Minecraft throws for unregistered memories.
     */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public void eraseMemory(MemoryModuleType<?> type) { memories.remove(type); }
}
