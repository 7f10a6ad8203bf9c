/*
 * Defines the rust weasel feral form by handing fixed values to the FeralForm constructor, then
 * enables first-person arm rendering. Its six flat-add modifiers, all sharing the id murmol:tf,
 * trade speed for toughness, and the soul item comes from a supplier keyed by ID that runs only
 * when called. Unlike the dark fury form, it sets no animation file and no hover flight.
 */
package mcr.murmol.feral;

import java.util.List;
import java.util.Map;

import mcr.murmol.item.FormSoulItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RustWeaselForm extends FeralForm {

    public static final String ID = "rust_weasel";

    public RustWeaselForm() {
        // Worked numbers: MAX_HEALTH +8 is four extra hearts; KNOCKBACK_RESISTANCE +0.5 on a 0 to
        // 1 scale halves knockback taken; MOVEMENT_SPEED -0.02 on a player's base 0.1 gives 0.08,
        // 20% slower. ARMOR gains 6 and ARMOR_TOUGHNESS 2.
        super(ID,
                ResourceLocation.fromNamespaceAndPath("murmol", "textures/entities/rust_weasel.png"),
                null,
                ResourceLocation.fromNamespaceAndPath("murmol", "rust_weasel"),
                null,
                () -> FormSoulItem.forForm(ID),
                ResourceLocation.fromNamespaceAndPath("murmol", "get_rust_weasel"),
                Map.of(
                        Attributes.MAX_HEALTH, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                8.0, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.ARMOR, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                6.0, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.ARMOR_TOUGHNESS, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                2.0, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                0.5, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.ATTACK_KNOCKBACK, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                0.5, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.MOVEMENT_SPEED, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                -0.02, AttributeModifier.Operation.ADD_VALUE)
                ),
                List.of(
                        new ItemStack(Items.COPPER_INGOT),
                        new ItemStack(Items.COPPER_BLOCK),
                        new ItemStack(Items.RAW_COPPER),
                        new ItemStack(Items.LIGHTNING_ROD)
                )
        );
        enableFirstPersonArm();
    }
}
