// Stand-in for Minecraft 1.21.1's ItemProperties: per-item property functions, stored and looked up.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, k -> new HashMap<>()).put(name, property);
    }

    @Nullable
    public static ItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        // Only per-item properties are found; the game also returns generic ones such as cooldown.
        Map<ResourceLocation, ItemPropertyFunction> props = PROPERTIES.get(stack.getItem());
        return props == null ? null : props.get(name);
    }
}
