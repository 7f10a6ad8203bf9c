// Stand-in for TouhouLittleMaid's InitEntities: the maid entity type (registered by TouhouLittleMaid.init).
package com.github.tartaricacid.touhoulittlemaid.init;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;

public final class InitEntities {
    public static final Supplier<EntityType<EntityMaid>> MAID = () -> EntityMaid.TYPE;

    private InitEntities() {}
}
