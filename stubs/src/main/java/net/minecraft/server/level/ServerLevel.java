// Stand-in for Minecraft 1.21.1's ServerLevel; biomes are points placed by setBiome.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private static final Map<ResourceKey<Biome>, Holder<Biome>> BIOMES = new HashMap<>();
    private final MinecraftServer server;
    private final Map<BlockPos, Holder<Biome>> biomes = new LinkedHashMap<>();

    // Stand-in: positions whose block changed since the host last sent block updates.
    public final Set<BlockPos> changedBlocks = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { changedBlocks.add(pos.immutable()); return super.setBlock(pos, state, flags); }

    @Override public MinecraftServer getServer() { return server; }
    @Override public GameRules getGameRules() { return server.getGameRules(); }
    @Override public long getGameTime() { return server.getTickCount(); }

    // Stand-in: places a biome at a point (one holder per biome key).
    public void setBiome(BlockPos pos, ResourceKey<Biome> key) { biomes.put(pos.immutable(), BIOMES.computeIfAbsent(key, k -> new Holder.Reference<>(k, new Biome()))); }
    // The nearest placed biome matching the filter within the radius (horizontal distance), or null.
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> filter, BlockPos center, int radius, int horizontalStep, int verticalStep) {
        Pair<BlockPos, Holder<Biome>> best = null;
        double bestD = (double) radius * radius;
        for (Map.Entry<BlockPos, Holder<Biome>> e : biomes.entrySet()) {
            double dx = e.getKey().getX() - center.getX(), dz = e.getKey().getZ() - center.getZ(), d = dx * dx + dz * dz;
            if (d <= bestD && filter.test(e.getValue())) { bestD = d; best = Pair.of(e.getKey(), e.getValue()); }
        }
        return best;
    }
}
