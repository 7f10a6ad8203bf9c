/*
 * Decides whether a player is drawn by YSM by checking the package of the renderer class that the
 * entity render dispatcher returns for that player. It answers false when YSM is not loaded or the
 * player is null.
 */
package mcr.murmol.compat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Yes Steve Model 渲染兼容。
 *
 * YSM 为玩家提供自定义 EntityRenderer，类名前缀为
 * com.elfmcys.yesstevemodel.*。这里通过玩家渲染器的类名判定是否由 YSM 渲染。
 */
public final class YsmCompat {
    private static final String YSM_MODID = "yes_steve_model";
    private static final String YSM_PACKAGE = "com.elfmcys.yesstevemodel";

    private YsmCompat() {}

    public static boolean isAvailable() {
        return ModList.get() != null && ModList.get().isLoaded(YSM_MODID);
    }

    public static boolean isYsmRendering(Player player) {
        if (!isAvailable()) return false;
        if (player == null) return false;
        try {
            // Catching Throwable means any failure while looking up the renderer is reported as
            // "not YSM" rather than propagated.
            EntityRenderer<?> renderer = Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(player);
            return isYsmRenderer(renderer);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 检查 renderer 的实际类名是否属于 YSM 包。
     */
    public static boolean isYsmRenderer(EntityRenderer<?> renderer) {
        // The trailing dot limits the match to classes in that package or its subpackages. A class
        // such as "com.elfmcys.yesstevemodelx.Foo" does not match.
        return renderer != null
                && renderer.getClass().getName().startsWith(YSM_PACKAGE + ".");
    }
}
