/*
 * Adds one core behavior, MaidPlayMahjongTask at priority 8 with walk speed 0.6, to each maid's
 * brain. That behavior stays idle unless the maid's task is the mahjong task.
 */
package mcr.murmol.compat.tlm;

import com.github.tartaricacid.touhoulittlemaid.api.entity.ai.IExtraMaidBrain;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;

/**
 * 把麻将任务以优先级 8 挂入女仆核心 brain：走近牌桌并加入排队。
 */
public class TlmMaidBrain implements IExtraMaidBrain {

    @Override
    public List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getCoreBehaviors() {
        return List.of(Pair.of(8, new MaidPlayMahjongTask(0.6F)));
    }
}
