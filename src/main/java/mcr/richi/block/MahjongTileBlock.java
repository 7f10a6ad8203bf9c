package mcr.richi.block;

import javax.annotation.Nullable;

import mcr.richi.MahjongTileItem;
import mcr.richi.block.entity.MahjongTileBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * One mahjong tile in the world. The tile's code lives in its block entity; the block entity
 * renderer draws it standing (turned by FACING) or lying flat.
 */
public class MahjongTileBlock extends Block implements EntityBlock {
    public static final BooleanProperty STANDING = BooleanProperty.create("standing");
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public MahjongTileBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(STANDING, true).setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STANDING, FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The tile faces the placer; sneaking lays it flat (a discard), otherwise it stands.
        return defaultBlockState()
                .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                .setValue(STANDING, !ctx.isSecondaryUseActive());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The block entity (made when the block was set) takes the code the placed stack carries.
        if (level.getBlockEntity(pos) instanceof MahjongTileBlockEntity be) be.setCode(MahjongTileItem.code(stack));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MahjongTileBlockEntity(pos, state);
    }
}
