package mcr.murmol.compat.tlm;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import mcr.richi.block.FengPanBlock;
import mcr.richi.game.MahjongLobby;
import mcr.richi.game.MahjongParticipant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * MahjongParticipant adapter for a TouhouLittleMaid EntityMaid.
 *
 * Pinning: while pinned, the maid's position and rotation are forced every server tick.
 *  - waiting area (pinForGame=false): position + body/head yaw are locked.
 *  - in-game (pinForGame=true): additionally the pitch is turned towards the table center.
 *  After unpin() the maid's normal AI takes over again.
 */
public final class TlmMaidParticipant implements MahjongParticipant {

    /**
     * Compared against the display name in participantName, so a maid showing only this default
     * falls through to her model name.
     */
    public static final String DEFAULT_NAME = "女仆";

    /** Pin state, kept in a weak map keyed by the maid. */
    private record PinState(Vec3 pos, float yaw, ResourceKey<Level> dim, boolean active, long queuedTable, boolean game,
            boolean viaTask) {
        /**
         * Pinning always sets active and keeps queuedTable and viaTask, so re-pinning a queued
         * maid keeps her queue entry.
         */
        PinState withPin(Vec3 p, float y, ResourceKey<Level> d, boolean g) { return new PinState(p, y, d, true, queuedTable, g, viaTask); }
        PinState withActive(boolean a) { return new PinState(pos, yaw, dim, a, queuedTable, game, viaTask); }
        PinState withQueued(long q) { return new PinState(pos, yaw, dim, active, q, game, viaTask); }
        PinState withViaTask(boolean v) { return new PinState(pos, yaw, dim, active, queuedTable, game, v); }
    }
    /**
     * WeakHashMap lets an entry go once the maid object is otherwise unreachable. Entries are also
     * removed explicitly by clear() and tickLevel.
     */
    private static final Map<EntityMaid, PinState> PIN_STATES = new WeakHashMap<>();

    private final EntityMaid maid;

    private TlmMaidParticipant(EntityMaid maid) {
        this.maid = maid;
    }

    public static TlmMaidParticipant of(EntityMaid maid) {
        return new TlmMaidParticipant(maid);
    }

    /**
     * Reading state also stores a default entry, so even isPinned() adds the maid to the map that
     * tickLevel walks.
     */
    private static PinState state(EntityMaid maid) {
        PinState s = PIN_STATES.get(maid);
        if (s == null) {
            // Default: not pinned, not queued (-1L is the "no table" value used throughout),
            // current dimension.
            s = new PinState(Vec3.ZERO, 0F, maid.level().dimension(), false, -1L, false, false);
            PIN_STATES.put(maid, s);
        }
        return s;
    }

    @Override
    public String participantName() {
        // Prefer the custom name, then the display name unless it is the default, then the YSM model name,
        // then the YSM model id, and finally the default name.
        Component cn = maid.getCustomName();
        if (cn != null && !cn.getString().isBlank()) return cn.getString();
        Component dn = maid.getDisplayName();
        String s = dn == null ? "" : dn.getString();
        if (!s.isBlank() && !DEFAULT_NAME.equals(s)) return s;
        // No name / default name -> fall back to the model name.
        Component ysm = maid.getYsmModelName();
        if (ysm != null && !ysm.getString().isBlank()) return ysm.getString();
        String mid = maid.getYsmModelId();
        if (mid != null && !mid.isBlank()) return mid;
        return DEFAULT_NAME;
    }

    @Override
    public void pinWaiting(Vec3 pos, float yaw) {
        PIN_STATES.put(maid, state(maid).withPin(pos, yaw, maid.level().dimension(), false));
        // Stopping the path now keeps navigation from walking her off before the first tickPin
        // snaps her back.
        maid.getNavigation().stop();
    }

    @Override
    public void pinForGame(Vec3 pos, float yaw) {
        PIN_STATES.put(maid, state(maid).withPin(pos, yaw, maid.level().dimension(), true));
        maid.getNavigation().stop();
    }

    @Override
    public void unpin() {
        // Only the active flag is cleared; the queued table and viaTask survive an unpin.
        PIN_STATES.put(maid, state(maid).withActive(false));
    }

    @Override
    public boolean isPinned() {
        return state(maid).active();
    }

    @Override
    public long queuedTable() {
        return state(maid).queuedTable();
    }

    @Override
    public void setQueuedTable(long origin) {
        PinState s = state(maid);
        // viaTask is captured only on the -1 to table transition. Moving straight between tables
        // or leaving the queue keeps the old value.
        boolean entering = s.queuedTable() == -1L && origin != -1L;
        PinState ns = s.withQueued(origin);
        if (entering) {
            // Entering the queue: remember whether the maid is doing the mahjong task, so tickLevel can release
            // her if she switches tasks.
            ns = ns.withViaTask(isMahjongTask(maid));
        }
        PIN_STATES.put(maid, ns);
    }

    /** Whether the maid's current TLM task is the mahjong task. */
    private static boolean isMahjongTask(EntityMaid maid) {
        IMaidTask task = maid.getTask();
        return task != null && TaskMahjongPlayer.UID.equals(task.getUid());
    }

    @Override
    public void tickPin() {
        // tickPin never unpins.
        PinState s = state(maid);
        if (!s.active() || maid.isRemoved() || !maid.isAlive()) return;
        // A dimension change is not handled here; tickLevel releases such maids.
        if (!maid.level().dimension().equals(s.dim())) return;
        double x = s.pos().x, z = s.pos().z;
        // Snap to the ground below the current y at the pinned x/z.
        double ground = groundBelow(maid.level(), s.pos().x, s.pos().z, maid.getY());
        // groundBelow returns fromY when nothing sturdy is found. Example: pinned at y=64, maid at
        // y=70 over a void, so ground=70 and the pinned 64 is used instead.
        if (ground == maid.getY() && ground > s.pos().y + 0.01) ground = s.pos().y; // no ground found -> use the pinned y
        maid.moveTo(x, ground, z, s.yaw(), maid.getXRot());
        maid.yBodyRot = s.yaw();
        maid.yHeadRot = s.yaw();
        if (s.game()) maid.setXRot(lookPitchAtTableCenter());  // in-game also locks the pitch
        maid.getNavigation().stop();
        maid.setDeltaMovement(Vec3.ZERO);
        maid.setJumping(false);
        // The position is set directly every tick, so the on-ground state and fall distance are forced here.
        maid.setOnGround(true);
        maid.fallDistance = 0F;
    }

    /** Finds the ground below fromY: the top of the first block with a sturdy upper face, or fromY if none is found
     *  down to the bottom of the world. */
    private static double groundBelow(Level level, double x, double z, double fromY) {
        // Scans straight down every tick, at worst to the world bottom. Example: fromY=64.2, air
        // at 64, stone at 63, so it returns 64.
        for (int y = Mth.floor(fromY); y >= level.getMinBuildHeight(); y--) {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);
            BlockState bs = level.getBlockState(pos);
            if (!bs.isAir() && bs.isFaceSturdy(level, pos, Direction.UP)) return y + 1;
        }
        return fromY;
    }

    /** Pitch from the maid's eyes towards the queued table's center; keeps the current pitch if there is no table. */
    private float lookPitchAtTableCenter() {
        long q = state(maid).queuedTable();
        if (q == -1L) return maid.getXRot();   // not queued -> keep the current pitch

        // This cast only holds for a server level, which tickLevel always supplies.
        ServerLevel sl = (ServerLevel) maid.level();
        BlockPos origin = BlockPos.of(q);
        // The table block may have been broken since queueing; the pitch is then left as is.
        if (!(sl.getBlockState(origin).getBlock() instanceof FengPanBlock)) return maid.getXRot();

        Vec3 c = FengPanBlock.tableCenter(sl, origin);
        // Positive dy (eyes above the center) gives positive pitch, i.e. looking down. Example:
        // eyes 1.5 above, 1.5 away horizontally, so 45 degrees.
        double dy = maid.getY() + maid.getEyeHeight() - c.y;
        // The floor keeps the ratio finite when the maid stands right over the center, giving
        // close to 90 degrees.
        double dist = Math.max(1e-4, Math.hypot(c.x - maid.getX(), c.z - maid.getZ()));
        return (float) Math.toDegrees(Math.atan2(dy, dist));
    }

    /** Per-level tick: pins active maids and releases stale ones from the lobby. */
    public static void tickLevel(ServerLevel level) {
        // Maids to release are collected first; removing from PIN_STATES while iterating its
        // entrySet would throw ConcurrentModificationException.
        ArrayList<EntityMaid> stale = new ArrayList<>();
        for (Map.Entry<EntityMaid, PinState> e : PIN_STATES.entrySet()) {
            EntityMaid m = e.getKey();
            PinState s = e.getValue();
            // Each level's tick only handles maids currently in that level.
            if (m.level() != level) continue;
            // Removed, dead or moved to another dimension -> release.
            if (m.isRemoved() || !m.isAlive() || !m.level().dimension().equals(s.dim())) {
                stale.add(m);
                continue;
            }
            // Maid that joined through the mahjong task but no longer has it -> release.
            if (s.viaTask() && (s.active() || s.queuedTable() != -1L) && !isMahjongTask(m)) {
                stale.add(m);
                continue;
            }
            if (!s.active()) continue;
            // A throwaway wrapper is enough since all state lives in PIN_STATES.
            new TlmMaidParticipant(m).tickPin();
        }
        if (stale.isEmpty()) return;
        // Released outside the iteration.
        MinecraftServer server = level.getServer();
        for (EntityMaid m : stale) {
            // Removing the entry also drops queuedTable and viaTask, so the maid starts fresh next
            // time.
            PIN_STATES.remove(m);
            for (ServerLevel l : server.getAllLevels()) {
                // Every level is asked to drop her, since her lobby may be in a different level
                // than she is now.
                MahjongLobby.leaveNpc(l, m);
            }
        }
    }

    /** Drops the maid's pin state. */
    public static void clear(EntityMaid maid) {
        PIN_STATES.remove(maid);
    }

    // ---- game result: favorability ----

    private static final double FAVOR_SCALE = 1.0;

    @Override
    public void onGameSettled(double pt) {
        // Math.round rounds halves up: pt=2.5 gives 3, pt=-2.5 gives -2. Results that round to
        // zero leave favorability untouched.
        int delta = (int) Math.round(pt * FAVOR_SCALE);
        if (delta == 0) return;
        maid.getFavorabilityManager().add(delta);
    }
}
