/*
 * Calls register() on the TLM compat class only after confirming TLM is loaded, and only through
 * reflection, so this class never links against TLM types. Both the load check and the looked-up
 * Method are cached in static fields after their first use.
 */
package mcr.murmol.compat;

import java.lang.reflect.Method;

import mcr.murmol.MurmolMod;

import net.neoforged.fml.ModList;

/**
 * 顶层桥接：TLM 已加载时通过反射调用 {@code mcr.murmol.compat.tlm.TlmCompat} 的 {@code register()}，
 * 本类本身不直接引用任何 TLM 类。
 */
public final class TlmCompatBridge {
    private static final String TLM_MODID = "touhou_little_maid";
    private static final String COMPAT_CLASS = "mcr.murmol.compat.tlm.TlmCompat";
    /**
     * The boxed Boolean stays null until the first check. If ModList is still null at that moment,
     * false is cached and is never rechecked.
     */
    private static Boolean loaded;
    private static Method registerMethod;

    private TlmCompatBridge() {}

    public static boolean isTlmLoaded() {
        if (loaded == null) {
            var modList = ModList.get();
            loaded = modList != null && modList.isLoaded(TLM_MODID);
        }
        return loaded;
    }

    public static void init() {
        if (!isTlmLoaded()) {
            return;
        }
        // Any failure in the class lookup or the invocation, including a throw from register
        // itself, is logged as a warning and swallowed.
        try {
            if (registerMethod == null) {
                registerMethod = Class.forName(COMPAT_CLASS).getMethod("register");
            }
            registerMethod.invoke(null);
        } catch (Throwable t) {
            MurmolMod.LOGGER.warn("[TLM Compat] register failed: {}", t);
        }
    }
}
