// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's own player with its connection.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener connection = new ClientPacketListener();

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
}
