/*
 * Builds each form once as a static constant and indexes them by id in an insertion-ordered map.
 * byId is the lookup FeralFormManager uses for stored and synced ids, and it returns null rather
 * than a default.
 */
package mcr.murmol.feral;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mcr.murmol.item.FormSoulItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Every known form, by id. */
public final class FeralForms {

    /**
     * The human form has no art, an empty soul item and no unlock advancement, and it gets no
     * modifiers because the constructor turns null into an empty map.
     */
    public static final FeralForm HUMAN = new FeralForm(FeralForm.HUMAN_ID, null, null, null, null,
            () -> ItemStack.EMPTY, null, null, null);
    public static final FeralForm TEST = new TestForm();
    public static final FeralForm DARK_FURY = new DarkFuryForm().setDiet(FormDiet.CARNIVORE);
    public static final FeralForm RUST_WEASEL = new RustWeaselForm().setDiet(FormDiet.CARNIVORE);
    /** Rideable and steerable through the astralcruse mixins; no modifiers of its own. */
    public static final FeralForm CHEN_HUANG = new FeralForm("chen_huang",
            ResourceLocation.fromNamespaceAndPath("murmol", "textures/entities/chen_huang.png"), null,
            ResourceLocation.fromNamespaceAndPath("murmol", "chen_huang"), null,
            () -> FormSoulItem.forForm("chen_huang"),
            ResourceLocation.fromNamespaceAndPath("murmol", "get_chen_huang"), null, null);

    private static final Map<String, FeralForm> BY_ID = new LinkedHashMap<>();

    static {
        // Static initialisers run in textual order, so the constants above exist here; a form left
        // out of this list cannot be found by id.
        for (FeralForm f : List.of(HUMAN, TEST, DARK_FURY, RUST_WEASEL, CHEN_HUANG)) BY_ID.put(f.getId(), f);
    }

    private FeralForms() {}

    /** Null for an unknown or null id. */
    public static FeralForm byId(String id) {
        return id == null ? null : BY_ID.get(id);
    }
}
