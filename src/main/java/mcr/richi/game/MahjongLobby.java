package mcr.richi.game;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import mcr.richi.block.FengPanBlock;
import mcr.richi.network.MahjongLobbyPayloads.LobbySync;
import mcr.richi.voice.VoiceCharacters;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The waiting queue of each table: four seats in play order, each a player or an NPC (an entity
 * type registered in MahjongParticipantRegistry). Every change sends the table's LobbySync to its
 * seated players and to everyone within 24 blocks (where voice cues reach), each with their own
 * voice. Players leave by joining another table or logging out. Server side only.
 */
@EventBusSubscriber(modid = "murmol")
public final class MahjongLobby {
    public static final int SEATS = 4;
    // Persistent-data key of a player's voice ("" = off).
    private static final String VOICE_KEY = "RichiVoice";

    /** A seat: the occupant's UUID, and the entity for an NPC (null for a player). */
    private record Seat(UUID id, Entity npc) {}

    private static final Map<ResourceKey<Level>, Map<Long, Seat[]>> TABLES = new HashMap<>();

    private MahjongLobby() {}

    private static Map<Long, Seat[]> tables(Level level) {
        return TABLES.computeIfAbsent(level.dimension(), k -> new HashMap<>());
    }

    private static int seatOf(Seat[] seats, UUID id) {
        for (int i = 0; i < SEATS; i++) if (seats[i] != null && seats[i].id().equals(id)) return i;
        return -1;
    }

    private static int freeSeat(Seat[] seats) {
        for (int i = 0; i < SEATS; i++) if (seats[i] == null) return i;
        return -1;
    }

    /** Queues the player at the table, leaving any other. True when they sit there. */
    public static boolean join(ServerPlayer sp, BlockPos origin) {
        ServerLevel level = sp.serverLevel();
        if (!(level.getBlockState(origin).getBlock() instanceof FengPanBlock)) return false;
        Seat[] seats = tables(level).computeIfAbsent(origin.asLong(), k -> new Seat[SEATS]);
        int seat = seatOf(seats, sp.getUUID());
        if (seat < 0 && (seat = freeSeat(seats)) >= 0) {
            leave(sp);
            seats[seat] = new Seat(sp.getUUID(), null);
            sp.displayClientMessage(Component.translatable("message.richi.lobby.joined", seat + 1), true);
        } else if (seat < 0) {
            sp.displayClientMessage(Component.translatable("message.richi.lobby.full"), true);
        }
        // Sent even when nothing changed, so the player's voice screen has the table's state.
        sync(level, origin);
        return seat >= 0;
    }

    /** Takes the player off every table they are queued at. */
    public static void leave(ServerPlayer sp) {
        for (ServerLevel level : sp.server.getAllLevels())
            if (unseat(level, sp.getUUID()))
                sp.displayClientMessage(Component.translatable("message.richi.lobby.left"), true);
    }

    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) leave(sp);
    }

    /**
     * Queues an NPC at the lowest free seat, pinned there facing the table. False when the block is
     * not a table, the entity type is unknown, it is already queued, or the table is full.
     */
    public static boolean npcJoinTable(ServerLevel level, Entity entity, BlockPos origin) {
        MahjongParticipant p = MahjongParticipantRegistry.of(entity);
        if (p == null || p.queuedTable() != -1L || !(level.getBlockState(origin).getBlock() instanceof FengPanBlock)) return false;
        Seat[] seats = tables(level).computeIfAbsent(origin.asLong(), k -> new Seat[SEATS]);
        int seat = freeSeat(seats);
        if (seat < 0 || seatOf(seats, entity.getUUID()) >= 0) return false;
        seats[seat] = new Seat(entity.getUUID(), entity);
        p.setQueuedTable(origin.asLong());
        Vec3 pos = FengPanBlock.seatStandPos(level, origin, seat);
        Vec3 c = FengPanBlock.tableCenter(level, origin);
        // Minecraft yaw: 0 faces +z (south), 90 faces -x (west).
        p.pinWaiting(pos, (float) Math.toDegrees(Math.atan2(c.z - pos.z, c.x - pos.x)) - 90F);
        sync(level, origin);
        return true;
    }

    /** Takes the NPC off this level's tables, unqueued and unpinned. */
    public static void leaveNpc(ServerLevel level, Entity entity) {
        if (unseat(level, entity.getUUID())) release(entity);
    }

    /** Keeps the player's voice ("" = off) and re-syncs every table whose LobbySync they get. */
    public static void setVoice(ServerPlayer sp, String voiceId) {
        String v = voiceId == null ? "" : voiceId;
        if (!v.isEmpty() && !VoiceCharacters.exists(v)) return;
        sp.getPersistentData().putString(VOICE_KEY, v);
        for (ServerLevel level : sp.server.getAllLevels())
            for (Map.Entry<Long, Seat[]> e : Map.copyOf(tables(level)).entrySet())
                if (recipients(level, BlockPos.of(e.getKey()), e.getValue()).contains(sp)) sync(level, BlockPos.of(e.getKey()));
    }

    /** The table is gone: its NPCs are released and clients drop its sync (an empty seat list). */
    public static void clearTable(ServerLevel level, BlockPos origin) {
        Seat[] seats = tables(level).remove(origin.asLong());
        if (seats == null) return;
        for (Seat s : seats) if (s != null && s.npc() != null) release(s.npc());
        for (ServerPlayer p : recipients(level, origin, seats))
            PacketDistributor.sendToPlayer(p, new LobbySync(origin.asLong(), new String[0], voice(p)));
    }

    private static boolean unseat(ServerLevel level, UUID id) {
        boolean any = false;
        for (Map.Entry<Long, Seat[]> e : Map.copyOf(tables(level)).entrySet()) {
            int i = seatOf(e.getValue(), id);
            if (i < 0) continue;
            e.getValue()[i] = null;
            sync(level, BlockPos.of(e.getKey()));
            any = true;
        }
        return any;
    }

    private static void release(Entity npc) {
        MahjongParticipant p = MahjongParticipantRegistry.of(npc);
        if (p == null) return;
        p.setQueuedTable(-1L);
        p.unpin();
    }

    private static String voice(ServerPlayer sp) {
        return sp.getPersistentData().getString(VOICE_KEY);
    }

    private static void sync(ServerLevel level, BlockPos origin) {
        Seat[] seats = tables(level).get(origin.asLong());
        if (seats == null) return;
        String[] voices = new String[SEATS];
        for (int i = 0; i < SEATS; i++) {
            // NPCs that left the world lose their seat here.
            if (seats[i] != null && seats[i].npc() != null && seats[i].npc().isRemoved()) seats[i] = null;
            ServerPlayer p = player(level, seats[i]);
            voices[i] = p == null ? "" : voice(p);
        }
        for (ServerPlayer p : recipients(level, origin, seats))
            PacketDistributor.sendToPlayer(p, new LobbySync(origin.asLong(), voices, voice(p)));
    }

    /** Seated players who are online, then everyone within 24 blocks of the table. */
    private static Set<ServerPlayer> recipients(ServerLevel level, BlockPos origin, Seat[] seats) {
        Set<ServerPlayer> to = new LinkedHashSet<>();
        for (Seat s : seats) {
            ServerPlayer p = player(level, s);
            if (p != null) to.add(p);
        }
        to.addAll(level.getEntitiesOfClass(ServerPlayer.class, AABB.encapsulatingFullBlocks(origin, origin).inflate(24, 24, 24)));
        return to;
    }

    /** The online player in a player's seat, else null. */
    private static ServerPlayer player(ServerLevel level, Seat seat) {
        if (seat != null && seat.npc() == null)
            for (ServerPlayer p : level.getServer().getPlayerList().getPlayers()) if (p.getUUID().equals(seat.id())) return p;
        return null;
    }
}
