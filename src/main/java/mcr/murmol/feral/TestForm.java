/*
 * A feral form that reports isTestForm as true, passes null for every constructor value except its
 * ID and a supplier of ItemStack.EMPTY, hides the first-person arm and loads an animation file
 * from the astral_cruse namespace.
 */
package mcr.murmol.feral;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class TestForm extends FeralForm {

    public static final String ID = "test";

    @Override
    public boolean isTestForm() {
        return true;
    }

    public TestForm() {
        super(ID,
                null,
                null,
                null,
                null,
                () -> ItemStack.EMPTY, // no soul item for the test form
                null,
                null,
                null
        );
        disableFirstPersonArm();
        setAnimationFile(ResourceLocation.fromNamespaceAndPath("astral_cruse", "player_animations/feral_anim.json"));
    }
}
