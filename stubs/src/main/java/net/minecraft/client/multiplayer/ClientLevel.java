// Stand-in for Minecraft 1.21.1's ClientLevel: a client-side Level that reads the integrated server's level (one JVM),
// but keeps block entities of its own.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel mirror;

    public ClientLevel(ServerLevel mirror) {
        super(mirror.dimension(), true);
        this.mirror = mirror;
    }

    // Entity lookups by id, UUID, class and box all go through these two.
    @Override
    public List<Entity> getAllEntities() { return mirror.getAllEntities(); }

    @Override
    public Entity getEntity(int id) { return mirror.getEntity(id); }

    @Override
    public BlockState getBlockState(BlockPos pos) { return mirror.getBlockState(pos); }

    // A block entity not seen yet (chunk data) is made from the server's update tag.
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity server = mirror.getBlockEntity(pos), own = super.getBlockEntity(pos);
        if (server == null) return null;
        return own != null && own.getType() == server.getType() ? own : copy(server, server.getUpdateTag(registryAccess()));
    }

    // A block update: a new block entity, filled only by the server's update packet.
    public void blockChanged(BlockPos pos) {
        BlockEntity server = mirror.getBlockEntity(pos);
        if (server != null) copy(server, server.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket p ? p.getTag() : new CompoundTag());
    }

    private BlockEntity copy(BlockEntity server, CompoundTag tag) {
        BlockEntity own = server.getType().create(server.getBlockPos(), server.getBlockState());
        own.loadWithComponents(tag, registryAccess());
        setBlockEntity(own);
        return own;
    }
}
