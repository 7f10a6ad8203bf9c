// Stand-in for Minecraft 1.21.1's PathfinderMob.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, net.minecraft.world.level.Level level) { super(type, level); }
}
