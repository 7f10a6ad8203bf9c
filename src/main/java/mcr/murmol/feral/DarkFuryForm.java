/*
 * Defines the dark fury feral form as a fixed bundle of values handed to the FeralForm
 * constructor, then switches on first-person arm rendering and hover flight and sets a player
 * animation file. The six attribute modifiers all add flat values and share the id murmol:tf, one
 * per attribute. The soul item is resolved through a supplier keyed by ID, so FormSoulItem is only
 * asked for the stack when that supplier is called, not while the form is built.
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

public class DarkFuryForm extends FeralForm {

    public static final String ID = "dark_fury";

    public DarkFuryForm() {
        // Worked numbers: MAX_HEALTH +10 is five extra hearts; SCALE +0.6 on the default 1.0 gives
        // 1.6; MOVEMENT_SPEED +0.01 on a player's base 0.1 gives 0.11, about 10% faster. The list
        // holds four item stacks, one of each listed item.
        super(ID,
                ResourceLocation.fromNamespaceAndPath("murmol", "textures/entities/dark_fury.png"),
                null,
                ResourceLocation.fromNamespaceAndPath("murmol", "dark_fury"),
                null,
                () -> FormSoulItem.forForm(ID),
                ResourceLocation.fromNamespaceAndPath("murmol", "get_dark_fury"),
                Map.of(
                        Attributes.MAX_HEALTH, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                10.0, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.ARMOR, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                4.0, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.SCALE, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                0.6, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                1.5, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.ATTACK_KNOCKBACK, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                0.5, AttributeModifier.Operation.ADD_VALUE),
                        Attributes.MOVEMENT_SPEED, new AttributeModifier(
                                ResourceLocation.fromNamespaceAndPath("murmol", "tf"),
                                0.01, AttributeModifier.Operation.ADD_VALUE)
                ),
                List.of(
                        new ItemStack(Items.PHANTOM_MEMBRANE),
                        new ItemStack(Items.OBSIDIAN),
                        new ItemStack(Items.DRAGON_BREATH),
                        new ItemStack(Items.ENDER_EYE)
                )
        );
        // These setters run after super, on the form the constructor has already built; of the
        // three forms here, only this one also enables hover flight.
        enableFirstPersonArm();
        enableHoverFlight();
        setAnimationFile(ResourceLocation.fromNamespaceAndPath("murmol", "player_animations/dark_fury_anim.json"));
    }
}
