// Stand-in for Minecraft 1.21.1's MinecraftServer: levels, players, rules, advancements, ticks.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.*;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    // Stand-in: ticks run so far; the host increments it.
    public int tickCount;

    /**
     * Only the overworld exists here, so getLevel for the nether or end gives null, unlike the
     * game.
     */
    public MinecraftServer() { levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD)); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dim) { return levels.get(dim); }
    public Iterable<ServerLevel> getAllLevels() { return List.copyOf(levels.values()); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    public GameRules getGameRules() { return gameRules; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
}
