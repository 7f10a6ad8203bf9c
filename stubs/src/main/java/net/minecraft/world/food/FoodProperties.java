// Stand-in for Minecraft 1.21.1's FoodProperties.
package net.minecraft.world.food;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * No eating time or leftover item, unlike Minecraft's eatSeconds and usingConvertsTo.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, List<PossibleEffect> effects) {
    public record PossibleEffect(Supplier<MobEffectInstance> effectSupplier, float probability) {}

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int n) { nutrition = n; return this; }
        public Builder saturationModifier(float s) { saturationModifier = s; return this; }
        public Builder alwaysEdible() { canAlwaysEat = true; return this; }
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) { effects.add(new PossibleEffect(effect, probability)); return this; }
        public FoodProperties build() { return new FoodProperties(nutrition, nutrition * saturationModifier * 2f, canAlwaysEat, List.copyOf(effects)); }
    }
}
