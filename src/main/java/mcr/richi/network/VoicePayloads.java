/*
 * Defines the two voice packets of the mahjong game and how they travel. A client sends its chosen
 * voice id, and the server passes it to the lobby for that player. The server turns a seat's voice
 * cue into a packet and sends it to each player near its source block. On the client, that packet
 * goes to the voice client with the packed position, seat and event. The register method pairs
 * each packet type with its codec and handler.
 */
package mcr.richi.network;

import java.util.List;

import mcr.murmol.MurmolMod;
import mcr.richi.game.MahjongLobby;
import mcr.richi.voice.VoiceClient;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class VoicePayloads {

    public static final String NONE = "";

    // Client -> server: pick your voice
    public record VoiceSetMessage(String voiceId) implements CustomPacketPayload {
        public static final Type<VoiceSetMessage> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("murmol", "richi_voice_set"));
        /**
         * The same 64 limit is used on both sides, so the encoder and decoder agree on the longest
         * id allowed.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, VoiceSetMessage> STREAM_CODEC =
                StreamCodec.of(
                        (buf, msg) -> buf.writeUtf(msg.voiceId(), 64),
                        buf -> new VoiceSetMessage(buf.readUtf(64)));

        @Override
        public Type<VoiceSetMessage> type() {
            return TYPE;
        }

        public static void handleData(final VoiceSetMessage message, final IPayloadContext context) {
            // Packets that arrive in the wrong direction are dropped, and the work is queued
            // rather than run on the network thread.
            if (context.flow() == PacketFlow.SERVERBOUND)
                context.enqueueWork(() -> {
                    final Player player = context.player();
                    // The voice is set only when the sender is a server-side player.
                    if (player instanceof ServerPlayer sp)
                        MahjongLobby.setVoice(sp, message.voiceId());
                });
        }
    }

    // Server -> client: a voice cue. origin = packed BlockPos of the source.
    public record VoiceEventPayload(long originPacked, int seat, int event) implements CustomPacketPayload {
        public static final Type<VoiceEventPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("murmol", "richi_voice_event"));
        public static final StreamCodec<RegistryFriendlyByteBuf, VoiceEventPayload> STREAM_CODEC =
                StreamCodec.of(
                        (buf, msg) -> {
                            // The writes must stay in the order the decoder reads them: the long,
                            // then the seat varint, then the event varint.
                            buf.writeLong(msg.originPacked());
                            buf.writeVarInt(msg.seat());
                            buf.writeVarInt(msg.event());
                        },
                        buf -> new VoiceEventPayload(buf.readLong(), buf.readVarInt(), buf.readVarInt()));

        @Override
        public Type<VoiceEventPayload> type() {
            return TYPE;
        }

        public static void handleData(final VoiceEventPayload message, final IPayloadContext context) {
            // The position stays packed, so turning the long back into a block position is left to
            // the voice client.
            if (context.flow() == PacketFlow.CLIENTBOUND)
                context.enqueueWork(() -> VoiceClient.onVoiceEvent(
                        message.originPacked(), message.seat(), message.event()));
        }
    }

    /** Broadcast a voice cue to every player within 24 blocks of the origin. No-op if nobody is near. */
    public static void sendVoice(ServerLevel level, BlockPos origin, int seat, int event) {
        if (level == null || origin == null) return;
        // Cube around the origin block, not a sphere: for origin (0,64,0) the box spans -24..25,
        // 40..89 and -24..25.
        AABB box = AABB.encapsulatingFullBlocks(origin, origin).inflate(24, 24, 24);
        List<ServerPlayer> nearby = level.getEntitiesOfClass(ServerPlayer.class, box);
        if (nearby.isEmpty()) return;
        // One payload is built and the same instance is sent to each nearby player.
        VoiceEventPayload pkt = new VoiceEventPayload(origin.asLong(), seat, event);
        for (ServerPlayer p : nearby)
            PacketDistributor.sendToPlayer(p, pkt);
    }

    public static void register() {
        // Each type is registered with its codec and handler, so both sides can encode and
        // dispatch it.
        MurmolMod.addNetworkMessage(
                VoiceSetMessage.TYPE, VoiceSetMessage.STREAM_CODEC, VoiceSetMessage::handleData);
        MurmolMod.addNetworkMessage(
                VoiceEventPayload.TYPE, VoiceEventPayload.STREAM_CODEC, VoiceEventPayload::handleData);
    }
}
