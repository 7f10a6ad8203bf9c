/*
 * The maid work task identified by UID. It contributes no brain tasks and returns false for
 * look/random-walk and panic. The walking and joining come from MaidPlayMahjongTask, which runs
 * only while a maid's task carries this UID.
 */
package mcr.murmol.compat.tlm;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import mcr.richi.MahjongItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

/**
 * Maid 工作任务：「麻将玩家」。
 *
 * <p>实际的走桌与入座由 {@link MaidPlayMahjongTask} 在女仆核心 brain 中执行。</p>
 */
public class TaskMahjongPlayer implements IMaidTask {

    /**
     * The same identity is checked by MaidPlayMahjongTask and looked up through
     * TaskManager.findTask in TlmCompat, so changing it affects all three.
     */
    public static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("murmol", "mahjong_player");

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public ItemStack getIcon() {
        // The icon shown for this task is the default stack of STICK_1000.
        return MahjongItems.STICK_1000.get().getDefaultInstance();
    }

    @Override
    public SoundEvent getAmbientSound(EntityMaid maid) {
        return null;
    }

    /*
     * 不在此挂 brain task：行为由 TlmMaidBrain 注册的 MaidPlayMahjongTask 提供。
     */
    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(
            EntityMaid maid) {
        // The list is empty on purpose; the behavior is attached to every maid's core brain
        // through TlmMaidBrain instead.
        return List.of();
    }

    @Override
    public boolean enableLookAndRandomWalk(EntityMaid maid) {
        // Returning false here and in enablePanic opts this task out of those TLM behaviors.
        return false;
    }

    @Override
    public boolean enablePanic(EntityMaid maid) {
        return false;
    }

    @Override
    public String getMaidActionSummary() {
        return "Walk to a nearby mahjong table and sit down as a player";
    }
}
