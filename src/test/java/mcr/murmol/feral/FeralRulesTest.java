/*
 * Covers feral form rules on the shared host. The elytra flight rule is read directly on the
 * server and through the client's mirror CLIENT_ELYTRA, which syncs at login and on each rule
 * change keep up to date. Diets decide which item stacks a form matches using vanilla item tags,
 * and the strict diet rule changes what dietFood returns. An empty hand mounts a Chen Huang
 * player, and the infection preset maps to a range. The First Person Model handler moves the
 * camera behind a feral player by body yaw, partial tick and pitch. Tests log in i3_ players,
 * switch their forms, and restore changed rules in finally blocks.
 */
package mcr.murmol.feral;

import static mcr.murmol.feral.FeralFormManager.getForm;
import static mcr.murmol.feral.FeralFormManager.useElytraFlight;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import dev.tr7zw.firstperson.api.FirstPersonAPI;
import dev.tr7zw.firstperson.api.PlayerOffsetHandler;
import mcr.murmol.TestHost;
import mcr.murmol.compat.FPMCompat;
import mcr.murmol.init.MurmolModGameRules;
import mcr.murmol.network.FeralFlightPayloads;
import mcr.murmol.network.MurmolGameRulePayloads;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Flight rule, diet, Chen Huang, infection preset, First Person Model offset. */
class FeralRulesTest {
    /**
     * One host for the class, shared with every other test class through TestHost.
     */
    static final Host host = TestHost.boot();

    @Test
    void flightRuleMirroredAtLoginAndOnChange() {
        GameRules.BooleanValue rule = host.server().getGameRules().getRule(MurmolModGameRules.FERAL_ELYTRA_FLIGHT);
        // The mirror is reset so that its later true value must have come from the login sync.
        FeralFlightPayloads.CLIENT_ELYTRA = false;
        ServerPlayer sp = host.login("i3_fly");
        FeralFormManager.setForm(sp, FeralForms.DARK_FURY);
        host.tick();
        LocalPlayer lp = host.client().player;
        assertTrue(FeralFlightPayloads.CLIENT_ELYTRA);
        assertTrue(useElytraFlight(sp) && useElytraFlight(lp));
        try {
            // Passing the server runs the rule's change callback, which is what syncs the new
            // value to clients.
            rule.set(false, host.server());
            host.tick();
            assertFalse(FeralFlightPayloads.CLIENT_ELYTRA || useElytraFlight(sp) || useElytraFlight(lp));
            FeralFlightPayloads.CLIENT_ELYTRA = true; // the client reads its mirror, the server its rule
            assertTrue(useElytraFlight(lp));
            assertFalse(useElytraFlight(sp));
            // Operator level 2 is needed before the server applies a SetMessage.
            sp.permissionLevel = 2;
            // Boolean rules take 0 as off and 1 as on over SetMessage.
            PacketDistributor.sendToServer(new MurmolGameRulePayloads.SetMessage("murmolFeralElytraFlight", 0));
            host.tick();
            assertFalse(FeralFlightPayloads.CLIENT_ELYTRA);
            PacketDistributor.sendToServer(new MurmolGameRulePayloads.SetMessage("murmolFeralElytraFlight", 1));
            host.tick();
            assertTrue(FeralFlightPayloads.CLIENT_ELYTRA && useElytraFlight(sp) && useElytraFlight(lp));
        } finally {
            // The rule is restored on the shared server whether or not the checks above passed.
            rule.set(true, host.server());
        }
        // Rust Weasel gets no elytra flight even with the rule back on.
        FeralFormManager.setForm(sp, FeralForms.RUST_WEASEL);
        host.tick();
        assertFalse(useElytraFlight(sp) || useElytraFlight(lp));
    }

    @Test
    void dietRulesWithShippedTags() {
        ServerPlayer sp = host.login("i3_diet");
        FeralFormManager.setForm(sp, FeralForms.RUST_WEASEL);
        FormDiet diet = getForm(sp).getDiet();
        assertSame(FormDiet.CARNIVORE, diet);
        assertSame(FormDiet.CARNIVORE, FeralForms.DARK_FURY.getDiet());
        assertSame(FormDiet.OMNIVORE, FeralForms.HUMAN.getDiet());
        assertTrue(FormDiet.matches(diet, sp, new ItemStack(Items.BEEF)));
        assertTrue(FormDiet.matches(diet, sp, new ItemStack(Items.COOKED_BEEF)));
        for (Item meat : List.of(Items.PORKCHOP, Items.CHICKEN, Items.COD)) // through #minecraft:meat and #minecraft:fishes
            assertTrue(FormDiet.matches(diet, sp, new ItemStack(meat)), meat.toString());
        assertFalse(FormDiet.matches(diet, sp, new ItemStack(Items.APPLE)));
        for (FormDiet d : new FormDiet[] {FormDiet.HERBIVORE, FormDiet.PLANT}) {
            assertTrue(FormDiet.matches(d, sp, new ItemStack(Items.CARROT)));
            assertTrue(FormDiet.matches(d, sp, new ItemStack(Items.BREAD)));
            assertFalse(FormDiet.matches(d, sp, new ItemStack(Items.BEEF)));
        }
        // Omnivores match any stack, even stone, which is no food at all.
        assertTrue(FormDiet.matches(FormDiet.OMNIVORE, sp, new ItemStack(Items.STONE)));

        assertTrue(FormDiet.isPlantFood(new ItemStack(Items.OAK_LEAVES)));
        assertTrue(FormDiet.isPlantFood(new ItemStack(Items.MOSS_CARPET)));
        assertTrue(FormDiet.isPlantFood(new ItemStack(Items.MELON)));
        assertTrue(FormDiet.isPlantFood(new ItemStack(Items.SUGAR_CANE)));
        assertFalse(FormDiet.isPlantFood(new ItemStack(Items.CARROT))); // places crops, but is no plant block item
        assertFalse(FormDiet.isPlantFood(new ItemStack(Items.STONE)));
        assertFalse(FormDiet.isPlantFood(new ItemStack(Items.BEEF)));

        // What both eat injectors eat with: a carnivore's off-diet food only on strict diet, plant food always.
        FeralFormManager.setForm(sp, FeralForms.DARK_FURY);
        ItemStack apple = new ItemStack(Items.APPLE);
        assertNull(FormDiet.dietFood(sp, apple));
        // Plant food gives a fixed 3 nutrition to a carnivore even without strict diet.
        assertEquals(3, FormDiet.dietFood(sp, new ItemStack(Items.OAK_LEAVES)).nutrition());
        GameRules.BooleanValue strict = host.server().getGameRules().getRule(MurmolModGameRules.STRICT_DIET);
        try {
            strict.set(true, host.server());
            // Under strict diet the carnivore's off-diet apple is turned into 1 nutrition, while
            // on-diet meat gets no override.
            assertEquals(1, FormDiet.dietFood(sp, apple).nutrition());
            assertNull(FormDiet.dietFood(sp, new ItemStack(Items.PORKCHOP)));
            assertNull(FormDiet.dietFood(sp, new ItemStack(Items.STONE)), "no food");
            FeralFormManager.setForm(sp, FeralForms.HUMAN);
            // The Human form gets no override even under strict diet.
            assertNull(FormDiet.dietFood(sp, apple));
        } finally {
            strict.set(false, host.server());
        }
    }

    @Test
    void emptyHandMountsAChenHuangPlayer() {
        ServerPlayer mount = host.login("i3_mount"), rider = host.login("i3_rider");
        FeralFormManager.setForm(mount, FeralForms.CHEN_HUANG);
        rider.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CARROT_ON_A_STICK));
        // Carrot on a stick in the rider's hand: the interaction mounts nothing.
        host.interactEntity(rider, mount, InteractionHand.MAIN_HAND);
        assertFalse(rider.isPassenger(), "hand not empty");
        rider.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        FeralFormManager.setForm(mount, FeralForms.DARK_FURY);
        host.interactEntity(rider, mount, InteractionHand.MAIN_HAND);
        assertFalse(rider.isPassenger(), "not a Chen Huang");
        FeralFormManager.setForm(mount, FeralForms.CHEN_HUANG);
        host.interactEntity(rider, mount, InteractionHand.MAIN_HAND);
        assertEquals(List.of(rider), mount.getPassengers());
        // Dismounts and resets the form so the shared players carry nothing over into other tests.
        rider.stopRiding();
        FeralFormManager.setForm(mount, FeralForms.HUMAN);
    }

    @Test
    void infectionPresetToRange() {
        GameRules fresh = new GameRules();
        // A fresh GameRules holds the default preset, shown as 5 in the editor test, and ranges[5]
        // is 2.
        assertEquals(2, MurmolModGameRules.astralInfectionRangeForPreset(fresh.getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE)));
        // Presets 0-3 give 1, 4-6 give 2, 7-8 give 3 and 9-11 give 4.
        int[] ranges = {1, 1, 1, 1, 2, 2, 2, 3, 3, 4, 4, 4};
        for (int preset = 0; preset <= 11; preset++)
            assertEquals(ranges[preset], MurmolModGameRules.astralInfectionRangeForPreset(preset), "preset " + preset);
    }

    @Test
    void feralOffsetBehindByYawPitchAndScale() {
        PlayerOffsetHandler h = FirstPersonAPI.getPlayerOffsetHandlers().stream()
                .filter(x -> x instanceof FPMCompat.FeralOffsetHandler).findFirst().orElseThrow();
        ServerPlayer sp = host.login("i3_fpm");
        host.tick();
        Vec3 cur = new Vec3(1, 2, 3);
        // In the Human form the handler returns the very same vector, unchanged.
        assertSame(cur, h.applyOffset(host.client().player, 0f, Vec3.ZERO, cur));
        FeralFormManager.setForm(sp, FeralForms.DARK_FURY);
        host.tick();
        LocalPlayer lp = host.client().player;
        // Setting both old and current body yaw makes the partial tick irrelevant; the offset is
        // 0.56 straight behind, which at yaw 90 is +x.
        lp.yBodyRotO = lp.yBodyRot = 90;
        assertVec(1.56, 2, 3, h.applyOffset(lp, 0f, Vec3.ZERO, cur));
        lp.yBodyRotO = lp.yBodyRot = 180;
        assertVec(1, 2, 3.56, h.applyOffset(lp, 0f, Vec3.ZERO, cur));
        // With old yaw 90, current yaw 180 and partial tick 0.5, the yaw used is 135 degrees,
        // 3π/4, and behind it lies (0.56 sin, -0.56 cos).
        lp.yBodyRotO = 90;
        assertVec(1 + 0.56 * Math.sin(Math.PI * 3 / 4), 2, 3 - 0.56 * Math.cos(Math.PI * 3 / 4), h.applyOffset(lp, 0.5f, Vec3.ZERO, cur));
        // The pitch is set on the server player, and the tick lets the local player pick it up.
        sp.setXRot(-90);
        host.tick();
        lp.yBodyRotO = lp.yBodyRot = 0;
        // Looking straight up doubles the distance: 0.56 × 2 = 1.12 behind, which at yaw 0 is -z.
        assertVec(1, 2, 3 - 1.12, h.applyOffset(lp, 0f, Vec3.ZERO, cur));
        sp.setXRot(45); // looking down: base distance only
        host.tick();
        assertVec(1, 2, 3 - 0.56, h.applyOffset(lp, 0f, Vec3.ZERO, cur));
    }

    /**
     * Compares each component within 1e-6, enough to absorb trigonometric rounding in the offset.
     */
    static void assertVec(double x, double y, double z, Vec3 v) {
        assertEquals(x, v.x, 1e-6);
        assertEquals(y, v.y, 1e-6);
        assertEquals(z, v.z, 1e-6);
    }
}
