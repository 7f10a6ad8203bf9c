// Stand-in for Minecraft 1.21.1's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.server.*;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level, com.mojang.authlib.GameProfile profile) {
        // Fixed start at 0, 64, 0 here; the game uses the level's spawn point.
        super(level, new net.minecraft.core.BlockPos(0, 64, 0), 0, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public PlayerAdvancements getAdvancements() { return advancements; }
}
