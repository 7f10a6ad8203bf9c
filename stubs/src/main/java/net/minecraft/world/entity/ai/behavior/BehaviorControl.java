// Stand-in for Minecraft 1.21.1's BehaviorControl.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.server.level.ServerLevel;

/**
 * Minecraft's version also declares debugString.
 */
public interface BehaviorControl<E extends net.minecraft.world.entity.LivingEntity> {
    Behavior.Status getStatus();
    boolean tryStart(ServerLevel level, E entity, long gameTime);
    void tickOrStop(ServerLevel level, E entity, long gameTime);
    void doStop(ServerLevel level, E entity, long gameTime);
}
