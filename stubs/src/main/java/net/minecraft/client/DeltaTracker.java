// Stand-in for Minecraft 1.21.1's DeltaTracker: the partial tick handed to GUI layers.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    DeltaTracker ZERO = runsNormally -> 0f;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
