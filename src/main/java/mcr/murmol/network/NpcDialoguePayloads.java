/*
 * Carries NPC dialogue between server and client. OpenMessage brings an NPC id, a title and an
 * option string to the client, whose handler stores them in three static volatile fields.
 * SelectMessage carries the player's chosen option index back to the server. There the handler
 * checks that the id names a MurmolNpcEntity in the sender's own level before passing the choice
 * to MurmolNpcEntity.handleDialogueSelect.
 */
package mcr.murmol.network;

import mcr.murmol.MurmolMod;
import mcr.murmol.entity.MurmolNpcEntity;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * NPC 대화 패킷. 두 종류:
 *  - {@link OpenMessage} S→C: 대화 내용을 서버가 통보.
 *  - {@link SelectMessage} C→S: 플레이어가 표시된 선택지 중 하나를 클릭.
 */
public class NpcDialoguePayloads {

    /** 클라이언트 측에서 OpenMessage 가 도착하면 갱신되는 상태. */
    public static volatile int clientNpcId;
    /**
     * Empty until the first OpenMessage arrives, while clientNpcId starts at 0. The fields are
     * volatile so a write made in the queued handler is visible to any thread that reads them.
     */
    public static volatile String clientTitle = "";
    public static volatile String clientOptions = "";

    /** S→C: NPC id, 제목, 선택지 문자열을 보낸다. */
    public record OpenMessage(int npcId, String title, String options) implements CustomPacketPayload {
        public static final Type<OpenMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "npc_dialogue_open"));
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenMessage> STREAM_CODEC =
                StreamCodec.of((buf, msg) -> encode(buf, msg), buf -> decode(buf));

        @Override public Type<OpenMessage> type() { return TYPE; }

        public static void handleData(OpenMessage message, IPayloadContext context) {
            if (context.flow() != PacketFlow.CLIENTBOUND) return;
            // All three fields are assigned in one queued task on the client main thread,
            // replacing any earlier dialogue.
            context.enqueueWork(() -> {
                clientNpcId = message.npcId();
                clientTitle = message.title();
                clientOptions = message.options();
            });
        }

        private static OpenMessage decode(RegistryFriendlyByteBuf buf) {
            // Reads in the same order encode writes: id, then title capped at 128 characters, then
            // options capped at 256.
            return new OpenMessage(buf.readVarInt(), buf.readUtf(128), buf.readUtf(256));
        }
        private static void encode(RegistryFriendlyByteBuf buf, OpenMessage msg) {
            buf.writeVarInt(msg.npcId());
            // writeUtf with a limit fails on a longer string rather than cutting it, so callers
            // must keep the title within 128 characters.
            buf.writeUtf(msg.title(), 128);
            buf.writeUtf(msg.options(), 256);
        }
    }

    /** C→S: UI 에서 {@code index} 번째 선택지를 클릭. */
    public record SelectMessage(int npcId, int index) implements CustomPacketPayload {
        public static final Type<SelectMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "npc_dialogue_select"));
        public static final StreamCodec<RegistryFriendlyByteBuf, SelectMessage> STREAM_CODEC =
                StreamCodec.of((buf, msg) -> encode(buf, msg), buf -> decode(buf));

        @Override public Type<SelectMessage> type() { return TYPE; }

        public static void handleData(SelectMessage message, IPayloadContext context) {
            if (context.flow() != PacketFlow.SERVERBOUND) return;
            context.enqueueWork(() -> {
                // The player is read inside the queued task, so the entity lookup runs on the
                // server thread.
                Player player = context.player();
                if (!(player instanceof ServerPlayer sp)) return;
                Entity e = sp.serverLevel().getEntity(message.npcId());
                // An id that no longer resolves, resolves to another entity type, or belongs to
                // another level is dropped here.
                if (!(e instanceof MurmolNpcEntity)) return;
                MurmolNpcEntity.handleDialogueSelect(sp, message.npcId(), message.index());
            });
        }

        private static SelectMessage decode(RegistryFriendlyByteBuf buf) {
            // Two VarInts, the NPC id and then the option index, in the same order as encode.
            return new SelectMessage(buf.readVarInt(), buf.readVarInt());
        }
        private static void encode(RegistryFriendlyByteBuf buf, SelectMessage msg) {
            buf.writeVarInt(msg.npcId());
            buf.writeVarInt(msg.index());
        }
    }

    public static void register() {
        MurmolMod.addNetworkMessage(OpenMessage.TYPE, OpenMessage.STREAM_CODEC, OpenMessage::handleData);
        MurmolMod.addNetworkMessage(SelectMessage.TYPE, SelectMessage.STREAM_CODEC, SelectMessage::handleData);
    }
}
