/*
 * Registers the two blocks of the "richi" namespace, the mahjong tile and the table, through a
 * deferred register. Each supplier runs only when the register fires, so the blocks are built at
 * registration time and not at class load.
 */
package mcr.richi;

import mcr.richi.block.FengPanBlock;
import mcr.richi.block.MahjongTileBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MahjongBlocks {
    public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(Registries.BLOCK, "richi");

    /**
     * The block that MahjongTileItem places; it keeps the tile's code in its block entity.
     */
    public static final DeferredHolder<Block, MahjongTileBlock> MAHJONG_TILE_BLOCK =
            REGISTRY.register("mahjong_tile", () -> new MahjongTileBlock(BlockBehaviour.Properties.of()));

    // The table ("feng pan"); its origin block is what the lobby and table manager key on.
    public static final DeferredHolder<Block, FengPanBlock> FENG_PAN =
            REGISTRY.register("feng_pan", () -> new FengPanBlock(BlockBehaviour.Properties.of()));
}
