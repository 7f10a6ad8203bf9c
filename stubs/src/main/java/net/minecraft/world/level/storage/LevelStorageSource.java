// Stand-in for Minecraft 1.21.1's LevelStorageSource: only the type of a world's storage access.
package net.minecraft.world.level.storage;

public class LevelStorageSource {
    public class LevelStorageAccess {}
}
