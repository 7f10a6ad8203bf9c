// Stand-in for Minecraft 1.21.1's ClientLevel: a client-side Level that reads the integrated server's level (one JVM).
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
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

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return mirror.getBlockEntity(pos); }
}
