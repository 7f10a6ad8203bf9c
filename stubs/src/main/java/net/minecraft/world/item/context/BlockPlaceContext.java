// Stand-in for Minecraft 1.21.1's BlockPlaceContext: where a block goes.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext c) {
        super(c.getLevel(), c.getPlayer(), c.getHand(), c.getItemInHand(), c.hit);
        // Uses the context-free canBeReplaced, so item-dependent replacement is ignored.
        pos = c.getLevel().getBlockState(hit.getBlockPos()).canBeReplaced() ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
    }

    @Override public BlockPos getClickedPos() { return pos; }
    public boolean canPlace() { return getLevel().getBlockState(pos).canBeReplaced(); }
}
