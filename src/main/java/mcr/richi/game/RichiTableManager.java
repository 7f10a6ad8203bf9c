package mcr.richi.game;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import mcr.richi.block.FengPanBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The tables of each level. Placing and breaking a table keeps the index; tables placed before
 * this session (a restart) are found by reading each 16x16x16 section once, the first time a
 * search reaches it.
 */
public final class RichiTableManager {
    // Kept per level object: table origins, and the sections already read.
    private static final Map<Level, Set<Long>> TABLES = new WeakHashMap<>();
    private static final Map<Level, Set<Long>> SCANNED = new WeakHashMap<>();

    private RichiTableManager() {}

    private static Set<Long> tables(Level level) {
        return TABLES.computeIfAbsent(level, l -> new HashSet<>());
    }

    public static synchronized void add(Level level, BlockPos origin) {
        tables(level).add(origin.asLong());
    }

    public static synchronized void remove(Level level, BlockPos origin) {
        tables(level).remove(origin.asLong());
    }

    /** The origin of the nearest table whose centre is within radius of pos, or null. */
    public static synchronized BlockPos nearest(Level level, Vec3 pos, double radius) {
        int r = Mth.ceil(radius), x = Mth.floor(pos.x), z = Mth.floor(pos.z);
        int minY = Math.max(level.getMinBuildHeight(), Mth.floor(pos.y) - r);
        int maxY = Math.min(level.getMaxBuildHeight() - 1, Mth.floor(pos.y) + r);
        Set<Long> scanned = SCANNED.computeIfAbsent(level, l -> new HashSet<>());
        for (int sx = (x - r) >> 4; sx <= (x + r) >> 4; sx++) {
            for (int sy = minY >> 4; sy <= maxY >> 4; sy++) {
                for (int sz = (z - r) >> 4; sz <= (z + r) >> 4; sz++) {
                    if (!scanned.add(BlockPos.asLong(sx, sy, sz))) continue;
                    for (int i = 0; i < 4096; i++) {
                        BlockPos p = new BlockPos(sx * 16 + (i & 15), sy * 16 + (i >> 8), sz * 16 + (i >> 4 & 15));
                        if (level.getBlockState(p).getBlock() instanceof FengPanBlock) add(level, p);
                    }
                }
            }
        }
        BlockPos best = null;
        double bestSq = radius * radius;
        // Entries whose block is gone are dropped on the way.
        for (Long packed : Set.copyOf(tables(level))) {
            BlockPos origin = BlockPos.of(packed);
            if (!(level.getBlockState(origin).getBlock() instanceof FengPanBlock)) remove(level, origin);
            else if (origin.distToCenterSqr(pos) <= bestSq) {
                bestSq = origin.distToCenterSqr(pos);
                best = origin;
            }
        }
        return best;
    }
}
