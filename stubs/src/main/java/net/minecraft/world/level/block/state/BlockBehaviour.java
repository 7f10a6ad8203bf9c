// Stand-in for Minecraft 1.21.1's BlockBehaviour: the block hooks and Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block hooks that do nothing by default, plus two property flags.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    /**
     * Empty here; in Minecraft it removes the block entity when the block changes, which this
     * stub's Level.setBlock does instead.
     */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public static class Properties {
        boolean air, noCollision;

        public static Properties of() { return new Properties(); }
        public Properties noCollission() { noCollision = true; return this; }
        /**
         * This also sets noCollision, which Minecraft's air() leaves alone.
         */
        public Properties air() { air = true; return noCollission(); }
    }
}
