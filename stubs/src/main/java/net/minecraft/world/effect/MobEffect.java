// Stand-in for Minecraft 1.21.1's MobEffect: made with a category and a colour, which nothing reads here.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {}
}
