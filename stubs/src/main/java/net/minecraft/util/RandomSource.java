// Stand-in for Minecraft 1.21.1's RandomSource.
package net.minecraft.util;

public interface RandomSource {
    float nextFloat();
    int nextInt(int bound);

    static RandomSource create() {
        java.util.Random r = new java.util.Random();
        return new RandomSource() {
            public float nextFloat() { return r.nextFloat(); }
            public int nextInt(int bound) { return r.nextInt(bound); }
        };
    }
}
