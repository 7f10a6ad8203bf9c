// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final net.minecraft.core.RegistryAccess access;

    public RegistryFriendlyByteBuf(io.netty.buffer.ByteBuf buf, net.minecraft.core.RegistryAccess access) { super(buf); this.access = access; }

    public net.minecraft.core.RegistryAccess registryAccess() { return access; }
}
