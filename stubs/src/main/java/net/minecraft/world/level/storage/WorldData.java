// Stand-in for Minecraft 1.21.1's WorldData: a world's settings, here its game rules.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.GameRules;

public interface WorldData {
    GameRules getGameRules();
}
