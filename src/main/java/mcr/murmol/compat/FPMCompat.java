package mcr.murmol.compat;

import dev.tr7zw.firstperson.api.FirstPersonAPI;
import dev.tr7zw.firstperson.api.PlayerOffsetHandler;

import mcr.murmol.feral.FeralFormManager;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

/**
 * First Person Model 兼容层。
 *
 * <p>通过 FPM 公开 API {@link PlayerOffsetHandler}，在兽形态下把第一人称模型向身后推移，
 * 给前方视野让位。</p>
 */
public final class FPMCompat {

    private static final String FPM_MODID = "firstperson";

    /**
     * 基础后退距离（方块），乘以玩家的 {@code scale}。
     */
    private static final double BACK_OFFSET_BLOCKS = 0.35;
    /**
     * 抬头时的额外后退增益：按抬头角度（0~90°）线性追加，同样乘以玩家的 {@code scale}。
     */
    private static final double PITCH_BACK_GAIN = 0.35;

    private FPMCompat() {}

    /**
     * firstperson mod 是否已加载。本类所有方法在 FPM 未加载时都安静 noop。
     */
    public static boolean isAvailable() {
        // ModList.get() is checked for null first, so an early call returns false instead of
        // throwing.
        return ModList.get() != null && ModList.get().isLoaded(FPM_MODID);
    }

    /**
     * 当前帧是否正在以第一人称渲染玩家。
     * 委托 FPM public API {@link FirstPersonAPI#isRenderingPlayer()}，任何异常都视为 false。
     */
    public static boolean isRenderingPlayerFirstPerson() {
        if (!isAvailable()) {
            return false;
        }
        // Catching Throwable also turns linkage errors from a mismatched FPM API into false.
        try {
            return FirstPersonAPI.isRenderingPlayer();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * 注册 {@link FeralOffsetHandler} 到 FPM 位移处理链；FPM 未加载时不注册。
     */
    public static void register() {
        if (isAvailable()) {
            FirstPersonAPI.registerPlayerHandler(new FeralOffsetHandler());
        }
    }

    /**
     * 兽形态下的自定义位移处理器。
     *
     * <p>沿身体朝向把第一人称模型往玩家身后推 BACK_OFFSET_BLOCKS × scale 方块，抬头时再多退一些。</p>
     */
    public static class FeralOffsetHandler implements PlayerOffsetHandler {

        @Override
        public Vec3 applyOffset(AbstractClientPlayer entity, float delta, Vec3 original, Vec3 current) {
            if (!FeralFormManager.getForm(entity).isFeral()) {
                // Non-feral players get current back unchanged, so offsets from earlier handlers
                // are kept.
                return current;
            }
            // The body yaw is interpolated with the partial tick, so the offset follows the
            // smoothed body rotation between ticks.
            float realYaw = Mth.rotLerp(delta, entity.yBodyRotO, entity.yBodyRot);
            double rad = Math.toRadians(realYaw);
            double scale = entity.getScale();
            // 抬头时 (pitch<0) 多退一点；低头或平视时只用基础后退距离。
            double lookUp = Math.max(0.0, -entity.getXRot()) / 90.0;
            double back = (BACK_OFFSET_BLOCKS + PITCH_BACK_GAIN * lookUp) * scale;
            // 身体前方为 (-sin, cos)，这里取其反方向即身后。
            return current.add(
                    Math.sin(rad) * back,
                    0.0D,
                    -Math.cos(rad) * back);
        }
    }
}
