// Stand-in for Minecraft 1.21.1's ItemStack: item, count and a real component map.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new HashMap<>());
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) { this(item, 1); }
    // Like the game, a new stack lets its item verify the components (verifyComponentsAfterLoad).
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new HashMap<>(item.asItem().components)); item.asItem().verifyComponentsAfterLoad(this); }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) { this.item = item; this.count = count; this.components = components; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { count = n; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public void consume(int n, LivingEntity e) { if (!(e instanceof Player p && p.getAbilities().instabuild)) shrink(n); }
    public ItemStack split(int n) { ItemStack s = copy(); s.count = Math.min(n, getCount()); shrink(s.count); return s; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new HashMap<>(components)); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public void set(DataComponentType<?> type, Object value) { components.put(type, value); }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    /**
     * This unboxes with no default, so a stack without the component, EMPTY among them, throws
     * here, while the game's getMaxStackSize defaults to 1.
     */
    public int getMaxStackSize() { return get(DataComponents.MAX_STACK_SIZE); }
    public int getMaxDamage() { Integer m = get(DataComponents.MAX_DAMAGE); return m == null ? 0 : m; }
    public int getDamageValue() { Integer d = get(DataComponents.DAMAGE); return d == null ? 0 : Math.max(0, Math.min(d, getMaxDamage())); }
    public void setDamageValue(int d) { set(DataComponents.DAMAGE, Math.max(0, Math.min(d, getMaxDamage()))); }

    public boolean is(Item i) { return getItem() == i; }
    public boolean is(TagKey<Item> tag) { return !isEmpty() && tag.contains(BuiltInRegistries.ITEM.getKey(item)); }
    public FoodProperties getFoodProperties(LivingEntity e) { return get(DataComponents.FOOD); }
    public int getUseDuration(LivingEntity e) { return getItem().getUseDuration(this, e); }
    public ItemStack finishUsingItem(Level level, LivingEntity e) { return getItem().finishUsingItem(this, level, e); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() || a.components.equals(b.components)); }
    @Override public String toString() { return getCount() + " " + getItem(); }
}
