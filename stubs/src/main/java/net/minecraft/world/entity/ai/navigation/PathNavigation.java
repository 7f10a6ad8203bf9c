// Stand-in for Minecraft 1.21.1's PathNavigation (no pathfinding).
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void stop() {}
}
