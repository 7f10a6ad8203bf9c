package mcr.richi.block;

import mcr.richi.client.VoiceSettingsScreen;
import mcr.richi.game.MahjongLobby;
import mcr.richi.game.RichiTableManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The mahjong table, one block whose position is the table's origin. Seat 0 stands on the side it
 * faces (towards its placer), seats 1..3 follow counter-clockwise seen from above (play order).
 */
public class FengPanBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public FengPanBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.SOUTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    /** The middle of the table's top face. */
    public static Vec3 tableCenter(Level level, BlockPos origin) {
        return new Vec3(origin.getX() + 0.5, origin.getY() + 1.0, origin.getZ() + 0.5);
    }

    /** Where seat 0..3 stands: the middle of the block next to the table on that seat's side. */
    public static Vec3 seatStandPos(Level level, BlockPos origin, int seat) {
        BlockState state = level.getBlockState(origin);
        Direction side = state.getBlock() instanceof FengPanBlock ? state.getValue(FACING) : Direction.SOUTH;
        for (int i = 0; i < Math.floorMod(seat, 4); i++) side = side.getCounterClockWise();
        BlockPos stand = origin.relative(side);
        return new Vec3(stand.getX() + 0.5, stand.getY(), stand.getZ() + 0.5);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        if (!level.isClientSide() && !oldState.is(this)) RichiTableManager.add(level, pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A facing change keeps the table; anything else ends it and empties its lobby.
        if (level instanceof ServerLevel sl && !newState.is(this)) {
            RichiTableManager.remove(level, pos);
            MahjongLobby.clearTable(sl, pos);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // An empty hand queues the player and their client opens the voice screen for this table;
        // with an item the item's own use runs (e.g. a tile is placed on the table).
        if (!player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        if (level.isClientSide()) {
            VoiceSettingsScreen.open(pos);
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer sp) MahjongLobby.join(sp, pos);
        return InteractionResult.CONSUME;
    }
}
