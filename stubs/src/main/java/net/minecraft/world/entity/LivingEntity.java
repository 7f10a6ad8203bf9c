// Stand-in for Minecraft 1.21.1's LivingEntity: attributes, effects, equipment, item use, eating.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO, yHeadRot;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected boolean jumping, fallFlying;
    private final Brain<?> brain = new Brain<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    /**
     * A missing attribute is created on demand at its default, unlike the game, which returns null
     * for attributes the entity type lacks.
     */
    public AttributeInstance getAttribute(Holder<Attribute> a) { return attributes.computeIfAbsent(a.value(), k -> new AttributeInstance(a)); }
    public double getAttributeValue(Holder<Attribute> a) { return getAttribute(a).getValue(); }
    @Override public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}

    /**
     * Replaces any instance of the same effect outright, unlike the game, which merges them and
     * keeps the stronger or longer one.
     */
    public boolean addEffect(MobEffectInstance e) { effects.put(e.getEffect().value(), e); return true; }
    public boolean hasEffect(Holder<MobEffect> e) { return effects.containsKey(e.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> e) { return effects.get(e.value()); }
    public boolean removeEffect(Holder<MobEffect> e) { return effects.remove(e.value()) != null; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }

    // Starts using the item in hand; tick() finishes it when its use duration has run out.
    public void startUsingItem(InteractionHand hand) {
        ItemStack s = getItemInHand(hand);
        if (s.isEmpty() || isUsingItem()) return;
        useItem = s;
        usedHand = hand;
        useItemRemaining = s.getUseDuration(this);
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    // Finishes the item in use now (the game does it when the use time runs out).
    public void completeUsingItem() {
        if (!isUsingItem()) return;
        ItemStack result = useItem.finishUsingItem(level(), this);
        if (result != useItem) setItemInHand(usedHand, result);
        stopUsingItem();
    }

    public ItemStack eat(Level level, ItemStack stack) { FoodProperties f = stack.getFoodProperties(this); return f == null ? stack : eat(level, stack, f); }
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        if (!level.isClientSide())
            for (FoodProperties.PossibleEffect e : food.effects()) if (getRandom().nextFloat() < e.probability()) addEffect(e.effectSupplier().get());
        if (!(this instanceof Player p && p.getAbilities().instabuild)) stack.shrink(1);
        return stack;
    }

    @Override public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
        // Finishes on either side and never checks that the hand still holds the item, unlike the
        // game, which stops use when the held item changes.
        if (isUsingItem() && --useItemRemaining <= 0) completeUsingItem();
    }

    /**
     * Always false here, unlike the game, which checks the entity type against a tag.
     */
    public boolean canBreatheUnderwater() { return false; }
    public boolean isFallFlying() { return fallFlying; }
    public void setJumping(boolean v) { jumping = v; }
    /**
     * Does nothing here, unlike the game, which starts the arm swing animation.
     */
    public void swing(InteractionHand hand, boolean broadcast) {}
    public Brain<?> getBrain() { return brain; }
}
