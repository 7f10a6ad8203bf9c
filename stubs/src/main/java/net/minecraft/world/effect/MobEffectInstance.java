// Stand-in for Minecraft 1.21.1's MobEffectInstance: an effect and its ticks left (-1 = forever; amplifier not kept).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this.effect = effect; this.duration = duration; }

    public Holder<MobEffect> getEffect() { return effect; }
    // Counts one tick down; false once it has run out.
    public boolean tick() { return duration < 0 || --duration > 0; }
}
