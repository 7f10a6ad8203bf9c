// Stand-in for Minecraft 1.21.1's Item: default components; eats food like the game.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components;

    /**
     * Unlike the game, nothing rejects an item that has both durability and a stack size above 1.
     */
    public Item(Properties properties) { components = new HashMap<>(properties.components); }

    @Override public Item asItem() { return this; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.ITEM.getKey(this); return id == null ? "item.unregistered" : id.toLanguageKey("item"); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties food = stack.getFoodProperties(player);
        if (food == null) return InteractionResultHolder.pass(stack);
        if (!player.canEat(food.canAlwaysEat())) return InteractionResultHolder.fail(stack);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { FoodProperties f = stack.getFoodProperties(entity); return f != null ? entity.eat(level, stack, f) : stack; }
    /**
     * Food always takes 32 ticks here, while the game derives it from the food's eat seconds,
     * which are 1.6 by default.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return stack.has(DataComponents.FOOD) ? 32 : 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return stack.has(DataComponents.FOOD) ? UseAnim.EAT : UseAnim.NONE; }
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    public void verifyComponentsAfterLoad(ItemStack stack) {}
    /**
     * This gives the full id, such as minecraft:paper, while the game's toString gives only the
     * path, paper.
     */
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public interface TooltipContext { TooltipContext EMPTY = new TooltipContext() {}; }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));

        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }
        // Like the game: also one per stack and a DAMAGE component of 0.
        public Properties durability(int max) { return component(DataComponents.MAX_DAMAGE, max).stacksTo(1).component(DataComponents.DAMAGE, 0); }
        public Properties rarity(Rarity r) { return component(DataComponents.RARITY, r); }
        public Properties food(FoodProperties f) { return component(DataComponents.FOOD, f); }
    }
}
