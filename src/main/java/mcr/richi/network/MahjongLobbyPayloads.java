/*
 * Defines the lobby packet, LobbySync, which goes from server to client, together with its wire
 * codec. The client keeps the latest copy for each table in CLIENT_SYNC. MahjongLobby builds and
 * sends the packet. The handler stores it by origin, or drops the entry when the table is gone.
 */
package mcr.richi.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mcr.murmol.MurmolMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class MahjongLobbyPayloads {

    /** Client side: the last LobbySync per table origin (packed BlockPos). */
    public static final Map<Long, LobbySync> CLIENT_SYNC = new ConcurrentHashMap<>();

    private MahjongLobbyPayloads() {}

    // Server -> client: the voice of each of the four seats ("" = empty seat or no voice) and the
    // receiver's own voice. An empty seatVoices array means the table is gone.
    public record LobbySync(long origin, String[] seatVoices, String ownVoice) implements CustomPacketPayload {
        public static final Type<LobbySync> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("murmol", "richi_lobby_sync"));
        public static final StreamCodec<RegistryFriendlyByteBuf, LobbySync> STREAM_CODEC =
                StreamCodec.of(
                        (buf, msg) -> {
                            buf.writeLong(msg.origin());
                            // The length prefix lets one codec carry the four seat voices or the
                            // empty "table gone" array.
                            buf.writeVarInt(msg.seatVoices().length);
                            // Null voices are sent as empty strings. writeUtf throws when a string
                            // is longer than 64 characters.
                            for (String v : msg.seatVoices()) buf.writeUtf(v == null ? "" : v, 64);
                            buf.writeUtf(msg.ownVoice() == null ? "" : msg.ownVoice(), 64);
                        },
                        buf -> {
                            long origin = buf.readLong();
                            String[] seats = new String[buf.readVarInt()];
                            // Reads back the same 64-character cap that the write side uses.
                            for (int i = 0; i < seats.length; i++) seats[i] = buf.readUtf(64);
                            return new LobbySync(origin, seats, buf.readUtf(64));
                        });

        @Override
        public Type<LobbySync> type() {
            return TYPE;
        }

        public static void handleData(final LobbySync message, final IPayloadContext context) {
            if (context.flow() == PacketFlow.CLIENTBOUND)
                context.enqueueWork(() -> {
                    // An empty array, as sent by clearTable, drops the entry; any other length
                    // replaces it.
                    if (message.seatVoices().length == 0) CLIENT_SYNC.remove(message.origin());
                    else CLIENT_SYNC.put(message.origin(), message);
                });
        }
    }

    public static void register() {
        MurmolMod.addNetworkMessage(LobbySync.TYPE, LobbySync.STREAM_CODEC, LobbySync::handleData);
    }
}
