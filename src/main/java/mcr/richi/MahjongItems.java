/*
 * Registers the "richi" items: the 1000-point stick, the table's block item and the tile item.
 */
package mcr.richi;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MahjongItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(Registries.ITEM, "richi");

    // The 1000-point stick; also the icon of the maids' mahjong task.
    public static final DeferredHolder<Item, Item> STICK_1000 =
            REGISTRY.register("stick_1000", () -> new Item(new Item.Properties()));

    /**
     * The block is looked up inside the supplier. Calling get() while this class loads would fail,
     * because the block holder is bound only once blocks are registered, and blocks are registered
     * before items.
     */
    public static final DeferredHolder<Item, BlockItem> FENG_PAN =
            REGISTRY.register("feng_pan", () -> new BlockItem(MahjongBlocks.FENG_PAN.get(), new Item.Properties()));

    /**
     * A plain stack of this item carries no code, so it reads as 0. MahjongTileItem.create writes
     * the code into the stack.
     */
    public static final DeferredHolder<Item, MahjongTileItem> MAHJONG_TILE =
            REGISTRY.register("mahjong_tile", () -> new MahjongTileItem(new Item.Properties()));
}
