// Stand-in for Minecraft 1.21.1's ArmorItem: a wearable piece of a material.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final net.minecraft.core.Holder<ArmorMaterial> material;
    private final Type type;

    /**
     * Gives no armor attribute modifiers, unlike Minecraft's ArmorItem.
     */
    public ArmorItem(net.minecraft.core.Holder<ArmorMaterial> material, Type type, Properties properties) { super(properties); this.material = material; this.type = type; }

    public net.minecraft.core.Holder<ArmorMaterial> getMaterial() { return material; }

    public Type getType() { return type; }

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS, BODY }
}
