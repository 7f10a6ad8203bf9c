/*
 * Checks how form souls change a player's feral form and how that form reaches the client and
 * survives logout and death. The static `use` helper puts a soul in the main hand, uses it and
 * ticks once, so both sides agree before the asserts run. The host is shared by all three tests,
 * so every game rule they switch on is switched back off in a `finally` block. The tests read the
 * form with `getForm` on the server player and on the client player, and the two must match.
 */
package mcr.murmol.feral;

import static mcr.murmol.feral.FeralFormManager.getForm;
import static org.junit.jupiter.api.Assertions.*;

import mcr.murmol.TestHost;
import mcr.murmol.init.MurmolModGameRules;
import mcr.murmol.init.MurmolModItems;
import mcr.murmol.init.MurmolModMobEffects;
import mcr.murmol.item.FormSoulItem;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Form souls, the form on both sides, forms after death. */
class FormSoulTest {
    /**
     * Booted once for the class and shared, so forms, effects and game rules set by one test would
     * still be there in the next unless they are undone.
     */
    static final Host host = TestHost.boot();

    /**
     * Returns what is left in the main hand after one use and one tick: an empty stack means the
     * soul was consumed, and a count of 1 means it was refused.
     */
    static ItemStack use(ServerPlayer sp, ItemStack soul) {
        sp.setItemInHand(InteractionHand.MAIN_HAND, soul);
        host.useItem(sp, InteractionHand.MAIN_HAND);
        host.tick();
        return sp.getMainHandItem();
    }

    /**
     * Reads the newest chat line, so the player must have received at least one message or the
     * index is -1.
     */
    static String lastMessage(ServerPlayer sp) {
        return sp.messages.get(sp.messages.size() - 1).getString();
    }

    @Test
    void soulTransformsSwapsModifiersAndIsUsed() {
        ServerPlayer sp = host.login("i3_soul");
        assertTrue(use(sp, FormSoulItem.forForm("dark_fury")).isEmpty());
        assertEquals("You became Dark Fury", lastMessage(sp));
        assertSame(FeralForms.DARK_FURY, getForm(sp));
        assertSame(FeralForms.DARK_FURY, getForm(host.client().player));
        // Dark Fury against the player's base of 20 health: 30 means its +10 health modifier is
        // applied, together with scale 1.6 and attack 3.5.
        assertEquals(30, sp.getAttributeValue(Attributes.MAX_HEALTH), 1e-6);
        assertEquals(1.6, sp.getScale(), 1e-6);
        assertEquals(3.5, sp.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);

        // Switching forms must remove Dark Fury's modifiers, not stack on them: scale drops back
        // to 1.0 and health is 28, not 38.
        assertTrue(use(sp, FormSoulItem.forForm("rust_weasel")).isEmpty());
        assertSame(FeralForms.RUST_WEASEL, getForm(host.client().player));
        assertEquals(28, sp.getAttributeValue(Attributes.MAX_HEALTH), 1e-6);
        assertEquals(1.0, sp.getScale(), 1e-6);
        assertEquals(2.0, sp.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
        assertEquals(2.0, sp.getAttributeValue(Attributes.ARMOR_TOUGHNESS), 1e-6);
        assertEquals(0.08, sp.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
    }

    @Test
    void refusalsKeepTheSoul() {
        ServerPlayer sp = host.login("i3_refuse");
        ItemStack blank = new ItemStack(MurmolModItems.FORM_SOUL.get());
        // A soul with no form is handed back as the very same stack, and its count stays 1.
        assertSame(blank, use(sp, blank));
        assertEquals(1, blank.getCount());
        assertEquals(1, use(sp, FormSoulItem.forForm("nope")).getCount());
        assertEquals("This soul belongs to no known form", lastMessage(sp));

        // While REQUIRE_FORM_UNLOCKED is on, a soul works only after the form's advancement is
        // awarded; the rule is reset in `finally` so a failed assert does not leave it on for
        // other tests.
        GameRules.BooleanValue rule = host.server().getGameRules().getRule(MurmolModGameRules.REQUIRE_FORM_UNLOCKED);
        try {
            rule.set(true, host.server());
            assertEquals(1, use(sp, FormSoulItem.forForm("rust_weasel")).getCount());
            assertEquals("Rust Weasel is not unlocked yet", lastMessage(sp));
            ResourceLocation adv = ResourceLocation.parse("murmol:get_rust_weasel");
            sp.getAdvancements().award(adv);
            assertTrue(use(sp, FormSoulItem.forForm("rust_weasel")).isEmpty());
        } finally {
            rule.set(false, host.server());
        }
        // The advancement granted above made the player Rust Weasel, so the same soul is now
        // refused as a repeat.
        assertEquals(1, use(sp, FormSoulItem.forForm("rust_weasel")).getCount());
        assertEquals("You are already Rust Weasel", lastMessage(sp));

        // The REVEAL effect blocks any change of form and is removed straight after, so the
        // bound-soul check below meets only one refusal reason.
        sp.addEffect(new MobEffectInstance(MurmolModMobEffects.REVEAL, 100));
        assertEquals(1, use(sp, FormSoulItem.forForm("dark_fury")).getCount());
        assertEquals("Revealed: your form is locked for now", lastMessage(sp));
        sp.removeEffect(MurmolModMobEffects.REVEAL);

        // `bindSoul` returns true here; once bound, another soul is refused, and the server and
        // client both keep Rust Weasel.
        assertTrue(FeralFormManager.bindSoul(sp, FeralForms.RUST_WEASEL));
        assertEquals(1, use(sp, FormSoulItem.forForm("dark_fury")).getCount());
        assertEquals("Your soul is bound and cannot change", lastMessage(sp));
        assertSame(FeralForms.RUST_WEASEL, getForm(sp));
        assertSame(FeralForms.RUST_WEASEL, getForm(host.client().player));
    }

    @Test
    void formReachesClientAtLoginAndAfterDeath() {
        ServerPlayer sp = host.login("i3_death");
        FeralFormManager.setForm(sp, FeralForms.DARK_FURY);
        host.tick();
        host.logout(sp);
        // Clearing the client-side cache before logging in again proves the form is sent at login,
        // not left over from the first session.
        FeralFormManager.CLIENT_FORMS.clear();
        sp = host.login("i3_death");
        host.tick();
        assertSame(FeralForms.DARK_FURY, getForm(host.client().player));

        sp = host.respawn(sp);
        host.tick();
        // With RETAIN_FORM_ON_DEATH off, respawning resets the form to HUMAN and the scale to 1.0
        // on both sides.
        assertSame(FeralForms.HUMAN, getForm(sp));
        assertSame(FeralForms.HUMAN, getForm(host.client().player));
        assertEquals(1.0, sp.getScale(), 1e-6);

        GameRules.BooleanValue retain = host.server().getGameRules().getRule(MurmolModGameRules.RETAIN_FORM_ON_DEATH);
        // The form is set before the rule is turned on, and the rule stays on only around the
        // respawn that needs it.
        FeralFormManager.setForm(sp, FeralForms.DARK_FURY);
        try {
            retain.set(true, host.server());
            sp = host.respawn(sp);
        } finally {
            retain.set(false, host.server());
        }
        host.tick();
        assertSame(FeralForms.DARK_FURY, getForm(host.client().player));
        assertEquals(1.6, sp.getScale(), 1e-6);

        FeralFormManager.bindSoul(sp, FeralForms.DARK_FURY);
        // A bound soul survives respawn with the retain rule off, and its modifiers are applied
        // again (health 30); no tick follows, so these checks read the server side only.
        sp = host.respawn(sp);
        assertSame(FeralForms.DARK_FURY, getForm(sp));
        assertSame(FeralForms.DARK_FURY, FeralFormManager.getBoundForm(sp));
        assertEquals(30, sp.getAttributeValue(Attributes.MAX_HEALTH), 1e-6);
    }
}
