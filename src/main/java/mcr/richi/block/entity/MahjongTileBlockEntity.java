/*
 * Holds the integer code of one placed tile and saves it under the same key the tile item uses. It
 * also sends the code to clients so the renderer can draw the right face.
 * MahjongTileBlock.setPlacedBy writes the code right after placement.
 */
package mcr.richi.block.entity;

import mcr.richi.MahjongBlockEntities;
import mcr.richi.MahjongTileItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps the code of the tile standing or lying at this position.
 */
public class MahjongTileBlockEntity extends BlockEntity {
    /**
     * Starts at 0, the same value MahjongTileItem.code gives a stack without a code.
     */
    private int code;

    public MahjongTileBlockEntity(BlockPos pos, BlockState state) {
        super(MahjongBlockEntities.MAHJONG_TILE.get(), pos, state);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
        // setChanged only marks the chunk for saving; it does not push the new code to clients by
        // itself.
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt(MahjongTileItem.CODE_KEY, code);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getInt yields 0 when the key is missing, so old or bare tags load as a code-less tile.
        code = tag.getInt(MahjongTileItem.CODE_KEY);
    }

    /** Clients get the code with the chunk and after each block update, so the renderer draws it. */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Goes through saveAdditional, so the tag holds the code but no id or position.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
