// Stand-in for NeoForge's PacketDistributor: one JVM, one client; each payload is encoded with its registered codec and decoded,
// then handled at once on the server, or on the client's next tick (Host.tick calls deliver()), as a packet would arrive.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import standin.Host;

public final class PacketDistributor {
    // Stand-in: every payload sent; player = the target (clientbound) or the sender (serverbound).
    public record Sent(PacketFlow flow, ServerPlayer player, CustomPacketPayload payload) {}

    public static final List<Sent> LOG = new ArrayList<>();
    private static final List<Runnable> INBOX = new ArrayList<>();

    private record Context(PacketFlow flow, Player player) implements IPayloadContext {}

    private PacketDistributor() {}

    // From the client: the sender is the ServerPlayer with the client player's UUID.
    public static void sendToServer(CustomPacketPayload payload) {
        Player local = Minecraft.getInstance() == null ? null : Minecraft.getInstance().player;
        ServerPlayer sender = local == null || Host.get() == null ? null : Host.get().server().getPlayerList().getPlayers().stream()
                .filter(p -> p.getUUID().equals(local.getUUID())).findFirst().orElse(null);
        if (sender == null) throw new IllegalStateException("No client connected to a server");
        send(PacketFlow.SERVERBOUND, sender, payload, sender);
    }

    // Only the player whose client this JVM runs receives it; others are just logged.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = Minecraft.getInstance() == null ? null : Minecraft.getInstance().player;
        send(PacketFlow.CLIENTBOUND, player, payload, local != null && local.getUUID().equals(player.getUUID()) ? local : null);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        for (ServerPlayer p : List.copyOf(Host.get().server().getPlayerList().getPlayers())) sendToPlayer(p, payload);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void send(PacketFlow flow, ServerPlayer player, CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Entry e = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (e == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered");
        LOG.add(new Sent(flow, player, payload));
        if (receiver == null) return;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.level().registryAccess());
        StreamCodec codec = e.codec();
        codec.encode(buf, payload);
        CustomPacketPayload decoded = (CustomPacketPayload) codec.decode(buf);
        Runnable handle = () -> ((IPayloadHandler) e.handler()).handle(decoded, new Context(flow, receiver));
        if (flow == PacketFlow.CLIENTBOUND) INBOX.add(handle);
        else handle.run();
    }

    // Stand-in: the client handles what arrived since its last tick.
    public static void deliver() {
        List<Runnable> arrived = List.copyOf(INBOX);
        INBOX.clear();
        arrived.forEach(Runnable::run);
    }
}
