/*
 * Keeps this mod's game rules in step between server and clients through three payloads. RULES is
 * the one table both sides use: byId finds an entry by its id, and snapshot reads the current
 * value of every listed rule from a GameRules instance in table order. A client sends
 * RequestMessage to get a SyncMessage back for itself alone. It sends SetMessage to change one
 * rule, after which the server broadcasts a fresh SyncMessage to every player. On the client,
 * incoming SyncMessage values are merged into CLIENT_RULES on the main thread.
 */
package mcr.murmol.network;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mcr.murmol.MurmolMod;
import mcr.murmol.init.MurmolModGameRules;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Murmol의 게임 규칙을 서버↔클라이언트 사이에 왕복하는 페이로드 모음.
 */
public class MurmolGameRulePayloads {

    /**
     * Kind decides how a value travels on the wire, INT as a VarInt and BOOL as a boolean. It also
     * decides which GameRules key type the stored key is cast to.
     */
    public enum Kind { BOOL, INT }

    /**
     * key must be a GameRules key whose value type matches kind, because snapshot and SetMessage
     * cast it from Object without checking. min and max are read only for INT rules, as the clamp
     * bounds.
     */
    public record RuleDef(String id, Kind kind, Object key, int min, int max) {}

    /**
     * The order of this list sets the entry order of every snapshot and so of every SyncMessage.
     * Ids listed here are the only ones a SetMessage can change.
     */
    public static final List<RuleDef> RULES = List.of(
            new RuleDef("murmolRequireFormUnlocked",   Kind.BOOL, MurmolModGameRules.REQUIRE_FORM_UNLOCKED,  0, 0),
            new RuleDef("murmolAllowScrapSoulRecipe",  Kind.BOOL, MurmolModGameRules.ALLOW_SCRAP_SOUL_RECIPE, 0, 0),
            new RuleDef("murmolSpiritTableXpCost",     Kind.BOOL, MurmolModGameRules.SPIRIT_TABLE_XP_COST,    0, 0),
            new RuleDef("murmolFeralElytraFlight",     Kind.BOOL, MurmolModGameRules.FERAL_ELYTRA_FLIGHT,     0, 0),
            new RuleDef("murmolRetainFormOnDeath",     Kind.BOOL, MurmolModGameRules.RETAIN_FORM_ON_DEATH,    0, 0),
            new RuleDef("murmolStrictDiet",            Kind.BOOL, MurmolModGameRules.STRICT_DIET,             0, 0),
            new RuleDef("murmolAstralInfectionRange",  Kind.INT,  MurmolModGameRules.ASTRAL_INFECTION_RANGE,  1, 10));

    /** 클라이언트가 받은 게임 규칙 값 (규칙 id → {@code Boolean} 또는 {@code Integer}). */
    public static final Map<String, Object> CLIENT_RULES = new ConcurrentHashMap<>();

    /**
     * value must be a Number for INT rules and a Boolean otherwise, matching what readValue
     * returns for the same definition.
     */
    private static void writeValue(FriendlyByteBuf buf, RuleDef def, Object value) {
        if (def.kind() == Kind.INT) buf.writeVarInt(((Number) value).intValue());
        else buf.writeBoolean((Boolean) value);
    }

    /**
     * Returns an Integer for INT rules and a Boolean otherwise, which is why CLIENT_RULES only
     * ever holds those two types.
     */
    private static Object readValue(FriendlyByteBuf buf, RuleDef def) {
        return def.kind() == Kind.INT ? buf.readVarInt() : buf.readBoolean();
    }

    /** 서버 → 클라이언트: 서버의 전체 규칙 값을 한 번에 동기화한다. */
    public record SyncMessage(Map<String, Object> values) implements CustomPacketPayload {
        public static final Type<SyncMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "gamerules_sync"));
        public static final StreamCodec<FriendlyByteBuf, SyncMessage> STREAM_CODEC =
                StreamCodec.of((buf, msg) -> encode(buf, msg), buf -> decode(buf));

        @Override public Type<SyncMessage> type() { return TYPE; }

        public static void handleData(SyncMessage message, IPayloadContext context) {
            // A copy that did not come from the server is dropped.
            if (context.flow() != PacketFlow.CLIENTBOUND) return;
            // putAll merges rather than replaces, so a rule id absent from a message keeps its
            // earlier client value.
            context.enqueueWork(() -> CLIENT_RULES.putAll(message.values()));
        }

        private static SyncMessage decode(FriendlyByteBuf buf) {
            // Wire layout is a VarInt count, then for each entry a UTF id followed by the value in
            // the form its kind sets.
            int size = buf.readVarInt();
            Map<String, Object> values = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                String id = buf.readUtf();
                RuleDef def = byId(id);
                if (def == null) {
                    // 알 수 없는 규칙 — kind 정보를 알 수 없으니 BOOL 로 가정해서 1바이트를 건너뛴다.
                    buf.skipBytes(1);
                    continue;
                }
                values.put(id, readValue(buf, def));
            }
            return new SyncMessage(values);
        }

        private static void encode(FriendlyByteBuf buf, SyncMessage msg) {
            buf.writeVarInt(msg.values().size());
            msg.values().forEach((id, value) -> {
                buf.writeUtf(id);
                RuleDef def = byId(id);
                // An id not found in RULES gets a throwaway BOOL definition, so its value is
                // written as a boolean.
                writeValue(buf, def == null ? new RuleDef(id, Kind.BOOL, null, 0, 0) : def, value);
            });
        }
    }

    /** 클라이언트 → 서버: 현재 규칙 스냅샷을 요청한다. */
    public record RequestMessage() implements CustomPacketPayload {
        public static final Type<RequestMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "gamerules_request"));
        /**
         * The payload carries no data, so the unit codec writes nothing and always decodes to this
         * same instance.
         */
        public static final StreamCodec<FriendlyByteBuf, RequestMessage> STREAM_CODEC = StreamCodec.unit(new RequestMessage());

        @Override public Type<RequestMessage> type() { return TYPE; }

        public static void handleData(RequestMessage message, IPayloadContext context) {
            if (context.flow() != PacketFlow.SERVERBOUND) return;
            // Only a ServerPlayer has a server level whose rules can be snapshotted.
            if (!(context.player() instanceof ServerPlayer player)) return;
            // The reply goes only to the requester, unlike a SetMessage change, which is
            // broadcast.
            context.enqueueWork(() -> PacketDistributor.sendToPlayer(player,
                    new SyncMessage(snapshot(player.serverLevel().getGameRules()))));
        }
    }

    /** 클라이언트 → 서버: 규칙 1개 갱신. 권한 없으면 무시. */
    public record SetMessage(String id, int value) implements CustomPacketPayload {
        public static final Type<SetMessage> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath("murmol", "gamerules_set"));
        public static final StreamCodec<FriendlyByteBuf, SetMessage> STREAM_CODEC =
                StreamCodec.of((buf, msg) -> encode(buf, msg), buf -> decode(buf));

        @Override public Type<SetMessage> type() { return TYPE; }

        public static void handleData(SetMessage message, IPayloadContext context) {
            if (context.flow() != PacketFlow.SERVERBOUND) return;
            if (!(context.player() instanceof ServerPlayer player)) return;
            context.enqueueWork(() -> {
                // Permission level 2 is checked on the server thread. A sender below it gets no
                // reply and no change.
                if (!player.hasPermissions(2)) return;
                RuleDef def = byId(message.id());
                if (def == null) return;
                GameRules rules = player.serverLevel().getGameRules();
                if (def.kind() == Kind.INT) {
                    // Example: for murmolAstralInfectionRange (1 to 10), a sent 15 becomes 10 and
                    // a sent -3 becomes 1.
                    int clamped = Math.max(def.min(), Math.min(def.max(), message.value()));
                    rules.getRule((GameRules.Key<GameRules.IntegerValue>) def.key()).set(clamped, player.server);
                } else {
                    // Any nonzero value sets a boolean rule to true, and zero sets it to false.
                    rules.getRule((GameRules.Key<GameRules.BooleanValue>) def.key()).set(message.value() != 0, player.server);
                }
                // Every player receives the full snapshot, the sender included, so all
                // CLIENT_RULES maps reflect the change.
                PacketDistributor.sendToAllPlayers(new SyncMessage(snapshot(rules)));
            });
        }

        private static SetMessage decode(FriendlyByteBuf buf) {
            // value is a VarInt even for boolean rules, where the client sends 0 or a nonzero
            // number.
            return new SetMessage(buf.readUtf(), buf.readVarInt());
        }

        private static void encode(FriendlyByteBuf buf, SetMessage msg) {
            buf.writeUtf(msg.id());
            buf.writeVarInt(msg.value());
        }
    }

    /**
     * Linear scan over RULES that returns null for an unknown id; each caller treats null as
     * "skip" or "ignore".
     */
    private static RuleDef byId(String id) {
        for (RuleDef def : RULES) if (def.id().equals(id)) return def;
        return null;
    }

    private static Map<String, Object> snapshot(GameRules rules) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (RuleDef def : RULES) {
            if (def.kind() == Kind.INT) values.put(def.id(), rules.getInt((GameRules.Key<GameRules.IntegerValue>) def.key()));
            else values.put(def.id(), rules.getBoolean((GameRules.Key<GameRules.BooleanValue>) def.key()));
        }
        return values;
    }

    /**
     * Passes each of the three payload types, with its codec and handler, to
     * MurmolMod.addNetworkMessage.
     */
    public static void register() {
        MurmolMod.addNetworkMessage(SyncMessage.TYPE, SyncMessage.STREAM_CODEC, SyncMessage::handleData);
        MurmolMod.addNetworkMessage(RequestMessage.TYPE, RequestMessage.STREAM_CODEC, RequestMessage::handleData);
        MurmolMod.addNetworkMessage(SetMessage.TYPE, SetMessage.STREAM_CODEC, SetMessage::handleData);
    }
}
