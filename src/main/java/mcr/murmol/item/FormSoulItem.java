package mcr.murmol.item;

import mcr.murmol.feral.FeralForm;
import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.feral.FeralForms;
import mcr.murmol.init.MurmolModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Form Soul — a consumable tied to one Feral Form. Only a single
 * {@code Item} registration exists; each stack's {@code CustomData}
 * carries its own {@code FormId=<id>}, and finishing the hold-to-use
 * gesture transforms the holder into that form.
 */
public class FormSoulItem extends Item {
    /**
     * Key inside the stack's CustomData; forForm writes it and formIdOf reads it, so both must use
     * the same key.
     */
    public static final String TAG_FORM_ID = "FormId";

    public FormSoulItem() {
        super(new Item.Properties()
                .stacksTo(1)
                .rarity(net.minecraft.world.item.Rarity.UNCOMMON)
                // Used like food but gives no nutrition/saturation;
                // {@code alwaysEdible} keeps hunger from blocking the use.
                .food(new net.minecraft.world.food.FoodProperties.Builder()
                        .nutrition(0)
                        .saturationModifier(0.0f)
                        .alwaysEdible()
                        .build()));
    }

    /**
     * Build a Form Soul stack for {@code formId}. Besides the
     * {@code CustomData} tag holding the form ID, it sets a
     * {@code CustomModelData} value chosen per form so the item model
     * can show a matching texture; unknown form IDs get 0.
     */
    public static ItemStack forForm(String formId) {
        ItemStack stack = new ItemStack(MurmolModItems.FORM_SOUL.get());
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.putString(TAG_FORM_ID, formId);
        stack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA,
                net.minecraft.world.item.component.CustomData.of(tag));
        stack.set(net.minecraft.core.component.DataComponents.CUSTOM_MODEL_DATA,
                new net.minecraft.world.item.component.CustomModelData(customModelDataFor(formId)));
        return stack;
    }

    /**
     * Returns "" when the stack has no CustomData or no FormId string; callers treat an empty ID
     * as a soul bound to no form.
     */
    public static String formIdOf(ItemStack stack) {
        net.minecraft.world.item.component.CustomData data = stack.get(
                net.minecraft.core.component.DataComponents.CUSTOM_DATA);
        return data == null ? "" : data.getUnsafe().getString(TAG_FORM_ID);
    }

    /**
     * Map a form ID to the custom model data value used by the item model.
     */
    private static int customModelDataFor(String formId) {
        // A new form needs its own case here, or it falls to 0 and shows the base model.
        return switch (formId) {
            case "spring_flower" -> 1;
            case "chen_huang"    -> 2;
            case "moss_beast"    -> 3;
            case "silkmoth"      -> 4;
            case "komainu"       -> 5;
            case "wen_yao"       -> 6;
            case "ferocious"     -> 7;
            case "dark_fury"     -> 8;
            default              -> 0; // base model
        };
    }

    /**
     * Display name: a per-form translation when the stack carries a
     * FormId, otherwise the default name.
     */
    @Override
    public Component getName(ItemStack stack) {
        String formId = formIdOf(stack);
        if (!formId.isEmpty()) {
            return Component.translatable(
                    "item.murmol.form_soul." + formId);
        }
        return super.getName(stack);
    }

    /**
     * 80 ticks at 20 ticks per second gives the 4-second hold.
     */
    @Override
    public int getUseDuration(ItemStack itemstack, LivingEntity livingEntity) {
        // 4-second hold.
        return 80;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(
            Level world,
            net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        String formId = formIdOf(stack);
        // A stack without a FormId cannot even start the hold.
        if (formId.isEmpty()) return net.minecraft.world.InteractionResultHolder.fail(stack);

        // Refuse to start the hold when the manager reports a reason
        // the use is blocked.
        FeralForm form = FeralForms.byId(formId);
        Component reason = FeralFormManager.checkSoulItemUse(world, player, stack, form);
        if (reason != null) return net.minecraft.world.InteractionResultHolder.fail(stack);

        // The hold only starts once the checks pass; finishUsingItem runs after getUseDuration
        // ticks.
        player.startUsingItem(hand);
        return net.minecraft.world.InteractionResultHolder.sidedSuccess(stack, world.isClientSide());
    }

    @Override
    public ItemStack finishUsingItem(ItemStack itemstack, Level world, LivingEntity entity) {
        // A reveal lock blocks the transform and leaves the Form Soul intact.
        if (mcr.murmol.potion.RevealManager.isLocked(entity)) {
            // Only players get the message; other entities are refused silently.
            if (entity instanceof net.minecraft.world.entity.player.Player p) {
                p.displayClientMessage(Component.translatable(
                        "message.murmol.reveal.blocked"), true);
            }
            return itemstack;
        }
        // The FormId and the manager are checked again here, since use() only gated the start of
        // the hold.
        String formId = formIdOf(itemstack);
        if (formId.isEmpty()) return itemstack;

        FeralForm form = FeralForms.byId(formId);

        if (!FeralFormManager.transformFromItem(world, entity.getX(), entity.getY(), entity.getZ(),
                entity, form, itemstack)) {
            // Manager refused — don't consume; the item stays in hand.
            return itemstack;
        }

        // Consume the stack through the standard food handling.
        return super.finishUsingItem(itemstack, world, entity);
    }
}
