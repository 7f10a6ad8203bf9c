// Stand-in for Minecraft 1.21.1's WorldOpenFlows: the createFreshLevel overload a mixin targets (no-op).
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    public void createFreshLevel(String levelName, LevelSettings settings, WorldOptions options,
                                 Function<RegistryAccess, RegistryAccess.Frozen> dimensionsUpdater, Screen lastScreen) {}
}
