// Stand-in for Minecraft 1.21.1's AdvancementProgress: done or not (no criteria).
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean isDone() { return done; }
    // Stand-in: completes (or revokes) the advancement.
    public void setDone(boolean done) { this.done = done; }
}
