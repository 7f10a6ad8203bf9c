package mcr.richi;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * A tile as an item. The tile's code rides in the stack's custom data; placing the stack puts a
 * tile block whose block entity keeps that code (see MahjongTileBlock.setPlacedBy).
 */
public class MahjongTileItem extends BlockItem {
    public static final String CODE_KEY = "TileCode";

    public MahjongTileItem(Properties properties) {
        super(MahjongBlocks.MAHJONG_TILE_BLOCK.get(), properties);
    }

    /** A one-tile stack carrying the given code. */
    public static ItemStack create(int code) {
        ItemStack stack = new ItemStack(MahjongItems.MAHJONG_TILE.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt(CODE_KEY, code);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    /** The code a tile stack carries; 0 when it carries none. */
    public static int code(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? 0 : data.copyTag().getInt(CODE_KEY);
    }
}
