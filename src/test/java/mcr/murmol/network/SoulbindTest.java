/*
 * Checks the Reshape Vow: a feral player who uses it gets a confirm screen, and only the Bind
 * button sends the ConfirmMessage that binds the soul to the current form. `feral` logs a player
 * in as Dark Fury, and `useVow` expects a refusal: it asserts that no OpenMessage was sent and
 * returns the last chat line. The server accepts a confirm only when it names the player's current
 * form and the player either holds a vow or is in instabuild mode; a creative player keeps the
 * vow.
 */
package mcr.murmol.network;

import static org.junit.jupiter.api.Assertions.*;

import mcr.murmol.TestHost;
import mcr.murmol.client.screen.SoulbindConfirmScreen;
import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.feral.FeralForms;
import mcr.murmol.init.MurmolModItems;
import mcr.murmol.init.MurmolModMobEffects;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Host;

/** Reshape Vow, the confirm screen and the bind. */
class SoulbindTest {
    /**
     * Shared by both tests.
     */
    static final Host host = TestHost.boot();

    static ServerPlayer feral(String name) {
        ServerPlayer sp = host.login(name);
        FeralFormManager.setForm(sp, FeralForms.DARK_FURY);
        // Ticks once so the client knows the form before any vow is used.
        host.tick();
        return sp;
    }

    static ItemStack vow() { return new ItemStack(MurmolModItems.RESHAPE_VOW.get()); }

    static String useVow(ServerPlayer sp) {
        // Marks the payload log, so only payloads sent by this use are checked for an OpenMessage.
        int sent = host.payloads().size();
        host.useItem(sp, InteractionHand.MAIN_HAND);
        host.tick();
        assertTrue(host.payloads().subList(sent, host.payloads().size()).stream()
                .noneMatch(p -> p.payload() instanceof SoulbindPayloads.OpenMessage));
        return sp.messages.get(sp.messages.size() - 1).getString();
    }

    @Test
    void vowOpensScreenAndConfirmBinds() {
        ServerPlayer sp = feral("i3_vow");
        sp.setItemInHand(InteractionHand.MAIN_HAND, vow());
        // A second vow in slot 20 shows that the bind consumes only the held vow.
        sp.getInventory().setItem(20, vow());
        host.useItem(sp, InteractionHand.MAIN_HAND);
        host.tick();
        SoulbindConfirmScreen screen = assertInstanceOf(SoulbindConfirmScreen.class, host.client().screen);
        GuiGraphics g = host.renderFrame();
        assertTrue(g.strings.stream().anyMatch(t -> t.text().equals("Bind your soul to Dark Fury?")));
        assertEquals(0xC0101010, g.fills.get(0).color(), "the panel lies under the buttons");
        // Opening the screen binds nothing by itself; only the confirm below does.
        assertFalse(FeralFormManager.isSoulbound(sp), "nothing bound before the confirm");

        // Marks the sound list so the check below finds the sound played by this bind.
        int sounds = sp.level().sounds.size();
        Button confirm = (Button) screen.children().stream()
                .filter(b -> ((Button) b).getMessage().getString().equals("Bind")).findFirst().orElseThrow();
        // Clicks one pixel inside the Bind button; the click closes the screen and sends the
        // confirm to the server.
        screen.mouseClicked(confirm.getX() + 1, confirm.getY() + 1, 0);
        assertNull(host.client().screen);
        assertSame(FeralForms.DARK_FURY, FeralFormManager.getBoundForm(sp));
        assertTrue(sp.getMainHandItem().isEmpty());
        assertEquals(1, sp.getInventory().getItem(20).getCount());
        assertEquals("Your soul is now bound to Dark Fury", sp.messages.get(sp.messages.size() - 1).getString());
        assertEquals(SoundEvents.ENCHANTMENT_TABLE_USE, sp.level().sounds.get(sounds));

        sp.setItemInHand(InteractionHand.MAIN_HAND, vow());
        assertEquals("Your soul is already bound to Dark Fury", useVow(sp));
    }

    @Test
    void refusalsAndConfirmsThatDoNothing() {
        ServerPlayer human = host.login("i3_vow_human");
        human.setItemInHand(InteractionHand.MAIN_HAND, vow());
        assertEquals("Take a feral form first", useVow(human));

        ServerPlayer sp = feral("i3_vow_lock");
        sp.setItemInHand(InteractionHand.MAIN_HAND, vow());
        sp.addEffect(new MobEffectInstance(MurmolModMobEffects.REVEAL, 100));
        assertEquals("Revealed: your form is locked for now", useVow(sp));
        sp.removeEffect(MurmolModMobEffects.REVEAL);

        // These three confirms do nothing: one names a form the player does not have, one names
        // human, and the third comes after the vow is taken out of the hand.
        PacketDistributor.sendToServer(new SoulbindPayloads.ConfirmMessage("rust_weasel"));
        PacketDistributor.sendToServer(new SoulbindPayloads.ConfirmMessage("human"));
        sp.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        PacketDistributor.sendToServer(new SoulbindPayloads.ConfirmMessage("dark_fury"));
        assertFalse(FeralFormManager.isSoulbound(sp));

        // With instabuild on, a confirm binds even though no vow is held.
        sp.getAbilities().instabuild = true;
        PacketDistributor.sendToServer(new SoulbindPayloads.ConfirmMessage("dark_fury"));
        assertSame(FeralForms.DARK_FURY, FeralFormManager.getBoundForm(sp));

        ServerPlayer creative = feral("i3_vow_creative");
        creative.getAbilities().instabuild = true;
        creative.setItemInHand(InteractionHand.MAIN_HAND, vow());
        PacketDistributor.sendToServer(new SoulbindPayloads.ConfirmMessage("dark_fury"));
        assertTrue(FeralFormManager.isSoulbound(creative));
        // A creative player is bound, and the vow stays at count 1.
        assertEquals(1, creative.getMainHandItem().getCount());
    }
}
