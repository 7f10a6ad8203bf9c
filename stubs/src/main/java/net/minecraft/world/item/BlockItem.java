// Stand-in for Minecraft 1.21.1's BlockItem: places its block.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.putIfAbsent(block, this); }

    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
    /**
     * A failed placement never falls back to eating food, unlike the game.
     */
    @Override public InteractionResult useOn(UseOnContext ctx) { return place(new BlockPlaceContext(ctx)); }
    public InteractionResult place(BlockPlaceContext ctx) {
        BlockState state = ctx.canPlace() ? getPlacementState(ctx) : null;
        if (state == null || !ctx.getLevel().setBlock(ctx.getClickedPos(), state, 11)) return InteractionResult.FAIL;
        block.setPlacedBy(ctx.getLevel(), ctx.getClickedPos(), state, ctx.getPlayer(), ctx.getItemInHand());
        ctx.getItemInHand().consume(1, ctx.getPlayer());
        return InteractionResult.sidedSuccess(ctx.getLevel().isClientSide());
    }
    /**
     * Nothing is checked here, while the game also rejects states that cannot survive there or
     * that collide.
     */
    protected BlockState getPlacementState(BlockPlaceContext ctx) { return block.getStateForPlacement(ctx); }
}
