// Stand-in for TouhouLittleMaid's IExtraMaidBrain: behaviours added to every maid's core brain.
package com.github.tartaricacid.touhoulittlemaid.api.entity.ai;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.world.entity.ai.behavior.BehaviorControl;

public interface IExtraMaidBrain {
    default List<Pair<Integer, BehaviorControl<? super EntityMaid>>> getCoreBehaviors() {
        return List.of();
    }
}
