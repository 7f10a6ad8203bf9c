// Stand-in for Minecraft 1.21.1's Attribute (RangedAttribute's range included).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue, min, max;

    protected Attribute(double defaultValue, double min, double max) { this.defaultValue = defaultValue; this.min = min; this.max = max; }

    public double getDefaultValue() { return defaultValue; }
    /**
     * NaN stays NaN here; the game turns it into min.
     */
    public double sanitizeValue(double v) { return Math.min(Math.max(v, min), max); }
}
