// Stand-in for NeoForge's LivingBreatheEvent: whether a living entity may breathe this tick.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingBreatheEvent extends LivingEvent {
    private boolean canBreathe;

    public LivingBreatheEvent(LivingEntity entity, boolean canBreathe) {
        super(entity);
        this.canBreathe = canBreathe;
    }

    public boolean canBreathe() { return canBreathe; }

    public void setCanBreathe(boolean canBreathe) { this.canBreathe = canBreathe; }
}
