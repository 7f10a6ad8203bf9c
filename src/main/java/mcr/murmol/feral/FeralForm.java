package mcr.murmol.feral;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

/**
 * A shape a player can take. The human form is the only one that is not feral. Art and animation
 * ids are kept for the renderers; the manager reads the unlock advancement, modifiers, hover
 * flight and diet.
 */
public class FeralForm {

    public static final String HUMAN_ID = "human";

    private final String id;
    private final ResourceLocation texture, secondTexture, model, secondModel;
    private final Supplier<ItemStack> soulItem;
    private final List<ItemStack> offerings;
    /** Null when the form needs no advancement. */
    final ResourceLocation unlockAdvancement;
    /** Never null; forms passing null get no modifiers. */
    final Map<Holder<Attribute>, AttributeModifier> modifiers;
    boolean hoverFlight;
    private boolean firstPersonArm;
    private ResourceLocation animationFile;
    private FormDiet diet = FormDiet.OMNIVORE;

    public FeralForm(String id, ResourceLocation texture, ResourceLocation secondTexture, ResourceLocation model,
                     ResourceLocation secondModel, Supplier<ItemStack> soulItem, ResourceLocation unlockAdvancement,
                     Map<Holder<Attribute>, AttributeModifier> modifiers, List<ItemStack> offerings) {
        this.id = id;
        this.texture = texture;
        this.secondTexture = secondTexture;
        this.model = model;
        this.secondModel = secondModel;
        this.soulItem = soulItem;
        this.unlockAdvancement = unlockAdvancement;
        this.modifiers = modifiers == null ? Map.of() : modifiers;
        this.offerings = offerings == null ? List.of() : offerings;
    }

    public void enableFirstPersonArm() { firstPersonArm = true; }

    public void disableFirstPersonArm() { firstPersonArm = false; }

    public void enableHoverFlight() { hoverFlight = true; }

    public void setAnimationFile(ResourceLocation file) { animationFile = file; }

    /** Sets the diet and returns this form, so FeralForms can set it where the form is made. */
    public FeralForm setDiet(FormDiet diet) {
        this.diet = diet;
        return this;
    }

    public boolean isTestForm() { return false; }

    public String getId() { return id; }

    /** Translated as murmol.form.<id>. */
    public Component getDisplayName() { return Component.translatable("murmol.form." + id); }

    public boolean isFeral() { return !HUMAN_ID.equals(id); }

    public FormDiet getDiet() { return diet; }
}
