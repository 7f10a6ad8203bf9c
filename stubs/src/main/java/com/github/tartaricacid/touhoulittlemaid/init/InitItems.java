// Stand-in for TouhouLittleMaid's InitItems: the empty smart slab (registered by TouhouLittleMaid.init).
package com.github.tartaricacid.touhoulittlemaid.init;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class InitItems {
    private static final Item EMPTY = new Item(new Item.Properties().stacksTo(1));
    public static final Supplier<Item> SMART_SLAB_EMPTY = () -> EMPTY;

    private InitItems() {}
}
