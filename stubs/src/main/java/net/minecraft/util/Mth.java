// Stand-in for Minecraft 1.21.1's Mth: the math helpers the code calls.
package net.minecraft.util;

public final class Mth {
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static float rotLerp(float d, float a, float b) { float w = (b - a) % 360f; if (w >= 180f) w -= 360f; if (w < -180f) w += 360f; return a + d * w; }
}
