// Stand-in for Minecraft 1.21.1's Behavior: start/tick/stop by its conditions (no memory checks).
package net.minecraft.world.entity.ai.behavior;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.*;

public abstract class Behavior<E extends LivingEntity> implements BehaviorControl<E> {
    private Status status = Status.STOPPED;

    /**
     * The memory conditions are ignored in this stub, while the game's tryStart also requires them
     * to hold.
     */
    public Behavior(Map<MemoryModuleType<?>, MemoryStatus> entryCondition) {}

    @Override public Status getStatus() { return status; }
    @Override public final boolean tryStart(ServerLevel level, E e, long time) {
        if (status != Status.STOPPED || !checkExtraStartConditions(level, e)) return false;
        status = Status.RUNNING;
        start(level, e, time);
        return true;
    }
    /**
     * There is no duration limit here, while the game also stops a behaviour once it times out.
     */
    @Override public final void tickOrStop(ServerLevel level, E e, long time) { if (canStillUse(level, e, time)) tick(level, e, time); else doStop(level, e, time); }
    @Override public final void doStop(ServerLevel level, E e, long time) { status = Status.STOPPED; stop(level, e, time); }
    protected boolean checkExtraStartConditions(ServerLevel level, E e) { return true; }
    protected void start(ServerLevel level, E e, long time) {}
    protected void tick(ServerLevel level, E e, long time) {}
    protected void stop(ServerLevel level, E e, long time) {}
    protected boolean canStillUse(ServerLevel level, E e, long time) { return false; }

    public enum Status { STOPPED, RUNNING }
}
