// Stand-in for TouhouLittleMaid's IMaidTask: a maid work task (the members the project implements).
package com.github.tartaricacid.touhoulittlemaid.api.task;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.behavior.BehaviorControl;
import net.minecraft.world.item.ItemStack;

public interface IMaidTask {
    ResourceLocation getUid();

    ItemStack getIcon();

    SoundEvent getAmbientSound(EntityMaid maid);

    List<Pair<Integer, BehaviorControl<? super EntityMaid>>> createBrainTasks(EntityMaid maid);

    default boolean enableLookAndRandomWalk(EntityMaid maid) {
        return true;
    }

    default boolean enablePanic(EntityMaid maid) {
        return true;
    }

    default String getMaidActionSummary() {
        return "";
    }
}
