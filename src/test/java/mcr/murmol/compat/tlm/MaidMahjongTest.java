/*
 * Exercises the TouhouLittleMaid bridge to mahjong tables in one shared level. Each test puts its
 * feng pan table at its own far-off x position, so maids from one test stay out of reach of
 * another's table. Maids on the mahjong task walk to a table and queue there. A smart slab used on
 * a table summons its owner's maid straight to a seat. Pinned maids are held at their seat stand
 * position and let go when discarded, when they leave a task they joined through, or when they
 * move to another level. Settled game points become favorability. State is read through
 * TlmMaidParticipant.of and MahjongLobby.
 */
package mcr.murmol.compat.tlm;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.github.tartaricacid.touhoulittlemaid.entity.ai.brain.ExtraMaidBrainManager;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.github.tartaricacid.touhoulittlemaid.init.*;
import java.util.List;
import mcr.murmol.TestHost;
import mcr.richi.MahjongBlocks;
import mcr.richi.block.FengPanBlock;
import mcr.richi.game.MahjongLobby;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Maids walk to tables and queue, are summoned from smart slabs, held at their seats and released. */
class MaidMahjongTest {
    /**
     * The host and the overworld are static, so all tests share one level and entities left by one
     * test remain in it.
     */
    static final Host HOST = TestHost.boot();
    static final ServerLevel LEVEL = HOST.server().overworld();

    static BlockPos table(int x) {
        BlockPos t = new BlockPos(x, 64, 0);
        // Flag 3 updates neighbours and sends the change to clients, as a player placing the block
        // would.
        LEVEL.setBlock(t, MahjongBlocks.FENG_PAN.get().defaultBlockState(), 3);
        return t;
    }

    static EntityMaid maid(double x, double z, boolean onTask) {
        EntityMaid m = InitEntities.MAID.get().create(LEVEL);
        m.moveTo(x, 64, z, 0, 0);
        // Only maids given this task look for a table themselves; the others join through
        // MahjongLobby.npcJoinTable or a smart slab.
        if (onTask) m.setTask(TaskManager.findTask(TaskMahjongPlayer.UID).orElseThrow());
        LEVEL.addFreshEntity(m);
        return m;
    }

    static List<EntityMaid> maidsAt(BlockPos t) {
        // The search box is the table block grown by 3 in every direction, where these tests
        // expect seated and summoned maids.
        return LEVEL.getEntitiesOfClass(EntityMaid.class, AABB.encapsulatingFullBlocks(t, t).inflate(3));
    }

    @Test
    void maidOnTaskWalksToTableAndSits() {
        // The bridge's brain extension must be registered with TLM for on-task maids to look for
        // tables at all.
        assertTrue(ExtraMaidBrainManager.getExtraMaidBrains().stream().anyMatch(b -> b instanceof TlmMaidBrain));
        BlockPos t = table(5000);
        EntityMaid m = maid(5020.5, 0.5, true);
        HOST.tick(2);
        // The walk target is the centre of the table block, not a seat.
        Vec3 target = m.getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElseThrow().getTarget().currentPosition();
        assertEquals(Vec3.atCenterOf(t), target);
        // The 200 ticks cover the 20-block walk, the queueing and the seating.
        HOST.tick(200);
        TlmMaidParticipant p = TlmMaidParticipant.of(m);
        assertTrue(p.isPinned());
        assertEquals(t.asLong(), p.queuedTable());
        // The first maid to queue takes seat 0 and is placed exactly on its stand position.
        assertEquals(FengPanBlock.seatStandPos(LEVEL, t, 0), m.position());

        // No table within 24 blocks: an old walk target is dropped.
        EntityMaid far = maid(5500.5, 500.5, true);
        // Gives the maid a stale walk target 40 blocks east; with no table in range, the brain
        // clears it within two ticks.
        BehaviorUtils.setWalkAndLookTargetMemories(far, new BlockPos(5540, 64, 500), 0.6F, 1);
        HOST.tick(2);
        assertTrue(far.getBrain().getMemory(MemoryModuleType.WALK_TARGET).isEmpty());
        far.discard();
    }

    /**
     * Builds an empty smart slab carrying maid data with an Owner UUID, which is what using the
     * slab on a table reads.
     */
    static ItemStack slab(ServerPlayer owner, CompoundTag tag) {
        tag.putUUID("Owner", owner.getUUID());
        ItemStack s = new ItemStack(InitItems.SMART_SLAB_EMPTY.get());
        s.set(InitDataComponent.MAID_INFO.get(), CustomData.of(tag));
        return s;
    }

    @Test
    void smartSlabSummonsOnlyTheOwnersMaid() {
        BlockPos t = table(5100);
        ServerPlayer owner = HOST.login("i7_owner"), other = HOST.login("i7_other");
        other.setItemInHand(MAIN_HAND, slab(owner, new CompoundTag()));
        HOST.rightClickBlock(other, t, MAIN_HAND);
        // The refusal reuses TLM's own tooltip translation key and is read from the player's most
        // recent message.
        assertEquals("tooltips.touhou_little_maid.smart_slab.not_your_maid", ((MutableComponent) other.messages.get(other.messages.size() - 1)).getKey());
        assertTrue(other.getMainHandItem().has(InitDataComponent.MAID_INFO.get()));
        assertTrue(maidsAt(t).isEmpty());

        CompoundTag saved = new CompoundTag();
        // The saved data has home mode on, but the summoned maid comes out with it off.
        saved.putBoolean("HomeModeEnable", true);
        owner.setItemInHand(MAIN_HAND, slab(owner, saved));
        HOST.rightClickBlock(owner, t, MAIN_HAND);
        EntityMaid m = maidsAt(t).get(0);
        assertEquals(FengPanBlock.seatStandPos(LEVEL, t, 0), m.position());
        assertFalse(m.isHomeModeEnable());
        assertEquals(t.asLong(), TlmMaidParticipant.of(m).queuedTable());
        // A maid that gets a seat is given no task; compare the full-table case below.
        assertNull(m.getTask());
        // The slab stays in the hand as the empty variant with its maid data removed.
        assertTrue(owner.getMainHandItem().is(InitItems.SMART_SLAB_EMPTY.get()));
        assertFalse(owner.getMainHandItem().has(InitDataComponent.MAID_INFO.get()));
        // The cooldown lasts 20 ticks: still active after 19 and over after the 20th.
        HOST.tick(19);
        assertTrue(owner.getCooldowns().isOnCooldown(InitItems.SMART_SLAB_EMPTY.get()));
        HOST.tick();
        assertFalse(owner.getCooldowns().isOnCooldown(InitItems.SMART_SLAB_EMPTY.get()));

        // Full table: the summoned maid is not queued but set to the mahjong task.
        for (int i = 0; i < 3; i++) assertTrue(MahjongLobby.npcJoinTable(LEVEL, maid(5103.5, 3.5, false), t));
        owner.setItemInHand(MAIN_HAND, slab(owner, new CompoundTag()));
        HOST.rightClickBlock(owner, t, MAIN_HAND);
        // A queuedTable of -1 means not queued anywhere.
        EntityMaid late = maidsAt(t).stream().filter(x -> TlmMaidParticipant.of(x).queuedTable() == -1L).findFirst().orElseThrow();
        assertEquals(TaskMahjongPlayer.UID, late.getTask().getUid());
    }

    @Test
    void pinnedMaidsAreHeldAndReleasedWhenGoneOrOffTask() {
        BlockPos t = table(5200);
        EntityMaid viaTask = maid(5202.7, 0.5, true), plain = maid(5199.5, 0.5, false), gone = maid(5200.5, -1.5, false);
        // viaTask is the only one on the task; plain and gone join by hand, and gone is later
        // discarded.
        HOST.tick(2); // 2.2 blocks away: queues without walking
        assertEquals(t.asLong(), TlmMaidParticipant.of(viaTask).queuedTable());
        // viaTask already holds seat 0, so plain gets seat 1 and gone the one after.
        for (EntityMaid m : List.of(plain, gone)) assertTrue(MahjongLobby.npcJoinTable(LEVEL, m, t));
        Vec3 seat = FengPanBlock.seatStandPos(LEVEL, t, 1);
        // Moving a pinned maid away checks that the next tick puts her back on her seat.
        plain.moveTo(5210, 64, 5, 0, 0);
        HOST.tick();
        assertEquals(seat, plain.position());

        // pinForGame also turns her pitch to the table centre.
        TlmMaidParticipant p = TlmMaidParticipant.of(plain);
        p.pinForGame(seat, 0F);
        HOST.tick();
        Vec3 c = FengPanBlock.tableCenter(LEVEL, t);
        // Expected pitch is atan2 of eye height above the table centre over the horizontal
        // distance, in degrees, where a positive value means looking down.
        double dy = seat.y + plain.getEyeHeight() - c.y, dist = Math.hypot(c.x - seat.x, c.z - seat.z);
        assertEquals(Math.toDegrees(Math.atan2(dy, dist)), plain.getXRot(), 1e-4);

        // A maid that queued on her own stays when her task changes; one that came through the task is released.
        plain.setTask(TaskManager.findTask(TaskMahjongPlayer.UID).orElseThrow());
        plain.setTask(null);
        viaTask.setTask(null);
        gone.discard();
        HOST.tick();
        assertTrue(p.isPinned());
        for (EntityMaid m : List.of(viaTask, gone)) {
            assertEquals(-1L, TlmMaidParticipant.of(m).queuedTable());
            assertFalse(TlmMaidParticipant.of(m).isPinned());
        }
        // Released and unqueued, viaTask can join again.
        assertTrue(MahjongLobby.npcJoinTable(LEVEL, viaTask, t));

        // In another dimension she leaves the table she queued at here.
        ServerLevel nether = new ServerLevel(HOST.server(), ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether")));
        plain.setLevel(nether);
        // Ticking the nether finds her away from the level of the table she queued at, and she is
        // unqueued.
        TlmMaidParticipant.tickLevel(nether);
        assertEquals(-1L, p.queuedTable());
        plain.setLevel(LEVEL);
        assertTrue(MahjongLobby.npcJoinTable(LEVEL, plain, t));
    }

    @Test
    void settledPointsAddRoundedFavorability() {
        EntityMaid m = maid(5300.5, 0.5, false);
        TlmMaidParticipant p = TlmMaidParticipant.of(m);
        // Points are rounded before they are added: 2.5 gives +3, -1.6 gives -2 (3 down to 1), and
        // 0.4 gives 0.
        p.onGameSettled(2.5);
        assertEquals(3, m.getFavorabilityManager().getFavorability());
        p.onGameSettled(-1.6);
        assertEquals(1, m.getFavorabilityManager().getFavorability());
        p.onGameSettled(0.4);
        assertEquals(1, m.getFavorabilityManager().getFavorability());
        m.discard();
    }
}
