// Stand-in for Minecraft 1.21.1's ClientPacketListener: only the client's advancements.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();

    public ClientAdvancements getAdvancements() { return advancements; }
}
