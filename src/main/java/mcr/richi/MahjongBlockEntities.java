/*
 * Registers the block entity type for the mahjong tile under the richi namespace, binding its
 * constructor to the mahjong tile block.
 */
package mcr.richi;

import mcr.richi.block.entity.MahjongTileBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MahjongBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "richi");

    /**
     * The block holder is resolved inside the supplier, so the block must already be registered
     * when this entry is created. Passing null to build means no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MahjongTileBlockEntity>> MAHJONG_TILE =
            REGISTRY.register("mahjong_tile", () -> BlockEntityType.Builder.of(
                    MahjongTileBlockEntity::new,
                    MahjongBlocks.MAHJONG_TILE_BLOCK.get()
            ).build(null));
}
