/*
 * A brain behavior that walks a maid to the nearest mahjong table and queues her there. It starts
 * only while the maid's task UID equals TaskMahjongPlayer.UID, and it stops once her participant
 * wrapper reports her pinned. On each tick it does one of the following: nothing if she is pinned
 * or already queued; clears the walk target if no table is in range or the join fails; joins if
 * she is close enough; otherwise steers her toward the table.
 */
package mcr.murmol.compat.tlm;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.Map;

import mcr.richi.game.MahjongLobby;
import mcr.richi.game.RichiTableManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

/**
 * 行走→入座 brain：女仆走向搜索范围内最近的牌桌；到 2.5 格内加入排队。
 */
public class MaidPlayMahjongTask extends Behavior<EntityMaid> {

    /**
     * Search radius in blocks, passed to RichiTableManager.nearest.
     */
    private static final double SEARCH = 24.0D;
    /**
     * Kept squared, at 6.25, so it can be compared directly with distToCenterSqr without a square
     * root. This means within 2.5 blocks of the table block's centre.
     */
    private static final double JOIN_DIST_SQ = 2.5D * 2.5D;
    private final float speed;

    public MaidPlayMahjongTask(float speed) {
        // The empty map means the behavior has no memory preconditions to start.
        super(Map.of());
        this.speed = speed;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, EntityMaid maid) {
        IMaidTask task = maid.getTask();
        return task != null && TaskMahjongPlayer.UID.equals(task.getUid());
    }

    @Override
    protected boolean canStillUse(ServerLevel level, EntityMaid maid, long gameTime) {
        IMaidTask task = maid.getTask();
        if (task == null || !TaskMahjongPlayer.UID.equals(task.getUid())) return false;
        return !TlmMaidParticipant.of(maid).isPinned();
    }

    @Override
    protected void tick(ServerLevel level, EntityMaid maid, long gameTime) {
        TlmMaidParticipant p = TlmMaidParticipant.of(maid);
        if (p.isPinned()) return;
        // 已排队：无需走
        if (p.queuedTable() != -1L) return;
        BlockPos nearest = RichiTableManager.nearest(level, maid.position(), SEARCH);
        if (nearest == null) {
            // Clearing the walk target stops the maid heading toward a table that is no longer
            // found.
            maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            return;
        }
        if (nearest.distToCenterSqr(maid.position()) < JOIN_DIST_SQ) {
            // 直接排队；加入失败则清掉 walk target
            if (!MahjongLobby.npcJoinTable(level, maid, nearest)) {
                maid.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
            }
        } else {
            // The target is re-set every tick with a closeness of 1 block. The join branch takes
            // over once she comes within 2.5 blocks of the centre.
            BehaviorUtils.setWalkAndLookTargetMemories(maid, nearest, speed, 1);
        }
    }
}
