// Stand-in for Minecraft 1.21.1's AttributeInstance: base value and modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute) { this.attribute = attribute; baseValue = attribute.value().getDefaultValue(); }

    public void setBaseValue(double v) { baseValue = v; }
    public void addTransientModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    /**
     * Stored just like a transient modifier, so nothing marks it for saving, unlike the game.
     */
    public void addPermanentModifier(AttributeModifier m) { addTransientModifier(m); }
    // Takes the other instance's base value and modifiers (the game does it when attributes are synced).
    public void replaceFrom(AttributeInstance other) { baseValue = other.baseValue; modifiers.clear(); modifiers.putAll(other.modifiers); }
    public boolean removeModifier(ResourceLocation id) { return modifiers.remove(id) != null; }
    public double getValue() {
        double v = baseValue, r;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) v += m.amount();
        r = v;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) r += v * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) r *= 1 + m.amount();
        return attribute.value().sanitizeValue(r);
    }
}
