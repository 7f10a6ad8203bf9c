// Stand-in for Minecraft 1.21.1's Level: blocks, block entities and entities in maps.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public MinecraftServer getServer() { return null; }
    public GameRules getGameRules() { return gameRules; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return 0; }
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos.asLong(), Blocks.AIR.defaultBlockState()); }
    // Stores the state; when the block changes runs the old state's onRemove, swaps the block entity (new one from an EntityBlock), then the new state's onPlace.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos p = pos.immutable();
        BlockState old = getBlockState(p);
        if (state.isAir()) blocks.remove(p.asLong()); else blocks.put(p.asLong(), state);
        BlockEntity be = getBlockEntity(p);
        if (old.getBlock() == state.getBlock()) { if (be != null) be.setBlockState(state); return true; }
        old.onRemove(this, p, state, false);
        if (be != null) { blockEntities.remove(p.asLong()); be.setRemoved(); }
        if (state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(p, state)) != null) setBlockEntity(be);
        state.onPlace(this, p, old, false);
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }
    public boolean destroyBlock(BlockPos pos, boolean drop) { return !getBlockState(pos).isAir() && removeBlock(pos, false); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos.asLong()); }
    public void setBlockEntity(BlockEntity be) { be.setLevel(this); blockEntities.put(be.getBlockPos().asLong(), be); }

    public boolean addFreshEntity(Entity e) { e.setLevel(this); entities.put(e.getId(), e); return true; }
    // Stand-in: takes the entity out of this level (the host uses it when a player leaves).
    public void removeEntity(Entity e) { entities.remove(e.getId()); }
    // Stand-in: every entity not removed, in the order added.
    public List<Entity> getAllEntities() { entities.values().removeIf(Entity::isRemoved); return new ArrayList<>(entities.values()); }
    public Entity getEntity(int id) { Entity e = entities.get(id); return e == null || e.isRemoved() ? null : e; }
    // Entities of the class whose box meets the given one (all of them for a null box).
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> c, AABB box) {
        return getAllEntities().stream().filter(e -> c.isInstance(e) && (box == null || e.getBoundingBox().intersects(box))).map(c::cast).toList();
    }

    // Stand-in: every sound played here, oldest first.
    public final List<SoundEvent> sounds = new ArrayList<>();
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
}
