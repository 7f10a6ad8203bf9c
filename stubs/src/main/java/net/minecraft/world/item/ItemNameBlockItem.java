// Stand-in for Minecraft 1.21.1's ItemNameBlockItem.
package net.minecraft.world.item;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(net.minecraft.world.level.block.Block block, Properties properties) { super(block, properties); }
}
