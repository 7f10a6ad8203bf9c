package mcr.murmol.item;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber
public class WaterBubbleHelmetItem extends ArmorItem {
    /**
     * New helmets start at 900 damage of 1000 (100 left); each potion repair removes 100 damage,
     * so nine repairs bring it to full.
     */
    public static final int REPAIR_AMOUNT = 100;
    public static final int MAX_DURABILITY = 1000; // 1000 durability
    public static final int INITIAL_DAMAGE = 900; // Start with 100 durability left

    /**
     * Set during armor-material registration; the constructor reads it, so helmets built before
     * that runs get a null material.
     */
    public static Holder<ArmorMaterial> ARMOR_MATERIAL = null;

    @SubscribeEvent
    public static void registerArmorMaterial(RegisterEvent event) {
        event.register(Registries.ARMOR_MATERIAL, (RegisterEvent.RegisterHelper<ArmorMaterial> registerHelper) -> {
            // Helmet defense 0, with no enchantability, toughness or knockback resistance; the
            // repair ingredient is a water bucket.
            ArmorMaterial extendedTurtle = new ArmorMaterial(
                    Util.make(new EnumMap<>(ArmorItem.Type.class), map -> {
                        map.put(ArmorItem.Type.HELMET, 0);
                    }),
                    0, // Enchantability
                    DeferredHolder.create(Registries.SOUND_EVENT, ResourceLocation.parse("item.armor.equip_turtle")),
                    () -> Ingredient.of(Items.WATER_BUCKET),
                    List.of(),
                    0.0F, // Toughness
                    0.0F // Knockback resistance
            );
            registerHelper.register(ResourceLocation.parse("murmol:fish_bubble"), extendedTurtle);
            // The holder wraps the same instance just registered as murmol:fish_bubble.
            ARMOR_MATERIAL = BuiltInRegistries.ARMOR_MATERIAL.wrapAsHolder(extendedTurtle);
        });
    }

    public WaterBubbleHelmetItem() {
        super(
            ARMOR_MATERIAL,
            ArmorItem.Type.HELMET,
            // durability() already gives new stacks a DAMAGE of 0, so the starting damage is set here.
            new Properties().stacksTo(1).durability(MAX_DURABILITY).component(DataComponents.DAMAGE, INITIAL_DAMAGE)
        );
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, net.minecraft.world.item.TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        tooltipComponents.add(Component.translatable("item.murmol.fish_bubble.desc"));
    }

    /**
     * New stacks already carry DAMAGE from the item's components; only a loaded stack whose DAMAGE
     * was removed gets the starting damage here. A stored value is kept.
     */
    @Override
    public void verifyComponentsAfterLoad(ItemStack stack) {
        if (!stack.has(DataComponents.DAMAGE)) {
            stack.setDamageValue(INITIAL_DAMAGE);
        }
    }

    @SubscribeEvent
    public static void onAnvilUpdate(net.neoforged.neoforge.event.AnvilUpdateEvent event) {
        ItemStack left = event.getLeft();
        ItemStack right = event.getRight();

        // Any item of this class in the left slot qualifies; other anvil inputs are left to other
        // handlers.
        if (!(left.getItem() instanceof WaterBubbleHelmetItem)) return;

        // Any potion item repairs the helmet
        if (!right.is(Items.POTION)) return;

        // An undamaged helmet gets no repair output.
        if (left.getDamageValue() <= 0) return;

        ItemStack out = left.copy();
        // Clamped at 0: 50 damage minus 100 gives 0, not -50.
        out.setDamageValue(Math.max(0, out.getDamageValue() - REPAIR_AMOUNT));
        event.setOutput(out);
        // One experience level, and one item from the right slot, per repair.
        event.setCost(1);
        event.setMaterialCost(1);
    }

    @SubscribeEvent
    public static void onLivingBreathe(net.neoforged.neoforge.event.entity.living.LivingBreatheEvent event) {
        // Wearers of the helmet can't breathe while their eyes are in air
        LivingEntity entity = event.getEntity();
        // Only entities wearing this helmet in the head slot are affected.
        if (!(entity.getItemBySlot(EquipmentSlot.HEAD).getItem() instanceof WaterBubbleHelmetItem)) return;
        // Only apply when the eyes are not in a fluid
        if (!entity.getEyeInFluidType().isAir()) return;
        // Match vanilla invulnerable players: don't block breathing for creative/spectator
        if (entity instanceof Player player && player.getAbilities().invulnerable) return;
        // Respect water breathing effects and entities that can already breathe underwater
        if (MobEffectUtil.hasWaterBreathing(entity) || entity.canBreatheUnderwater()) return;
        // Breathing is denied only in air, so air supply drains as it would underwater.
        event.setCanBreathe(false);
    }
}
