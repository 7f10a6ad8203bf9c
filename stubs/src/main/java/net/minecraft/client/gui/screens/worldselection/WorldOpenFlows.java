// Stand-in for Minecraft 1.21.1's WorldOpenFlows: the methods a mixin targets (no-ops).
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.RegistryLayer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

/**
 * Neither method creates or loads anything here. The game's versions open the level and start its
 * server.
 */
public class WorldOpenFlows {
    public void createFreshLevel(String levelName, LevelSettings settings, WorldOptions options,
                                 Function<RegistryAccess, RegistryAccess.Frozen> dimensionsUpdater, Screen lastScreen) {}

    public void createLevelFromExistingSettings(LevelStorageSource.LevelStorageAccess levelStorage, ReloadableServerResources resources,
                                                LayeredRegistryAccess<RegistryLayer> registries, WorldData worldData) {}
}
