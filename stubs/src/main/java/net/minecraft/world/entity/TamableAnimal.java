// Stand-in for Minecraft 1.21.1's TamableAnimal.
package net.minecraft.world.entity;

/**
 * Holds no owner or taming state.
 */
public abstract class TamableAnimal extends PathfinderMob {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, net.minecraft.world.level.Level level) { super(type, level); }
}
