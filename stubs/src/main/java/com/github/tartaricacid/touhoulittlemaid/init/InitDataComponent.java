// Stand-in for TouhouLittleMaid's InitDataComponent: MAID_INFO, the saved maid a smart slab carries (registered by TouhouLittleMaid.init).
package com.github.tartaricacid.touhoulittlemaid.init;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.component.CustomData;

public final class InitDataComponent {
    private static final DataComponentType<CustomData> MAID_INFO_TYPE = DataComponentType.<CustomData>builder().build();
    public static final Supplier<DataComponentType<CustomData>> MAID_INFO = () -> MAID_INFO_TYPE;

    private InitDataComponent() {}
}
