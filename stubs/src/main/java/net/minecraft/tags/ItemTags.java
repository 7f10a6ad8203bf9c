// Stand-in for Minecraft 1.21.1's ItemTags: item tag keys.
package net.minecraft.tags;

public final class ItemTags {
    public static TagKey<net.minecraft.world.item.Item> create(net.minecraft.resources.ResourceLocation id) { return TagKey.create(net.minecraft.core.registries.Registries.ITEM, id); }
}
