// Stand-in for Minecraft 1.21.1's LevelSettings: only the game rules of a new world.
package net.minecraft.world.level;

public record LevelSettings(GameRules gameRules) {}
