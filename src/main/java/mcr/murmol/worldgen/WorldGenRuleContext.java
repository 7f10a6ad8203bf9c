/*
 * Holds a per-thread infection range that world generation sets before use and clears afterwards.
 * Reads fall back to 2 when no range is set.
 */
package mcr.murmol.worldgen;

/**
 * 在同一线程内传递当前生成种类的感染范围（range）的 ThreadLocal 上下文。
 *
 * <p>⚠ 使用方必须在每次生成完成后 {@link #clear()}，避免 ThreadLocal 残留污染下一次生成。
 */
public final class WorldGenRuleContext {

    /** 当前线程正在生成的种类 range */
    private static final ThreadLocal<Integer> INFECTION_RANGE = new ThreadLocal<>();

    private WorldGenRuleContext() {}

    public static void setInfectionRange(int range) {
        INFECTION_RANGE.set(range);
    }

    public static void clear() {
        INFECTION_RANGE.remove();
    }

    /** 未设置时默认为 2。 */
    public static int currentInfectionRange() {
        Integer r = INFECTION_RANGE.get();
        return r == null ? 2 : r;
    }
}
