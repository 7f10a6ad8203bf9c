/*
 * Checks the strange letter given on login. A letter arrives when the player holds none and the
 * murmol_letter_given flag under the PlayerPersisted compound is unset. The flag is set only once
 * the letter is actually placed, so holding a letter already or having no free slot gives nothing,
 * sets no flag, and a later login tries again. Using the letter opens StrangeLetterScreen and
 * leaves the item in hand.
 */
package mcr.murmol.event;

import static org.junit.jupiter.api.Assertions.*;

import mcr.murmol.TestHost;
import mcr.murmol.client.screen.StrangeLetterScreen;
import mcr.murmol.init.MurmolModItems;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The strange letter on first login, and using it. */
class StrangeLetterTest {
    private static int letters(Inventory inv) {
        int n = 0;
        // Counts are summed across every slot, so a stack of two would read as 2.
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(MurmolModItems.STRANGE_LETTER.get())) n += inv.getItem(i).getCount();
        return n;
    }

    private static boolean flag(ServerPlayer sp) {
        // A missing compound or key reads as false, the same as a flag that was never set.
        return sp.getPersistentData().getCompound("PlayerPersisted").getBoolean("murmol_letter_given");
    }

    @Test
    void firstLoginGivesTheLetterOnceAndUsingItOpensTheScreen() {
        Host host = TestHost.boot();
        ServerPlayer sp = host.login("i4_letter");
        assertEquals(1, letters(sp.getInventory()));
        assertTrue(flag(sp));
        // Selecting hotbar slot 0 puts the letter in the main hand, since it landed there in an
        // empty inventory.
        sp.getInventory().selected = 0;
        assertTrue(sp.getMainHandItem().is(MurmolModItems.STRANGE_LETTER.get()));
        host.useItem(sp, InteractionHand.MAIN_HAND);
        assertInstanceOf(StrangeLetterScreen.class, host.client().screen);
        GuiGraphics g = host.renderFrame();
        assertTrue(g.strings.stream().anyMatch(t -> t.text().contains("Murmol")));
        assertTrue(g.fills.stream().anyMatch(f -> f.x1() == 155 && f.y1() == 80 && f.color() == 0xFFF5E6C8));
        // Key 256 is Escape; it closes the letter to no screen at all.
        host.pressKey(256);
        assertNull(host.client().screen);
        assertTrue(sp.getMainHandItem().is(MurmolModItems.STRANGE_LETTER.get()), "using it keeps it");

        // The flag is saved: after the letter is gone, the next login gives none.
        sp.getInventory().setItem(0, ItemStack.EMPTY);
        host.logout(sp);
        assertEquals(0, letters(host.login("i4_letter").getInventory()));
    }

    @Test
    void holderGetsNoSecondLetterAndFullInventoryIsRetried() {
        Host host = TestHost.boot();
        ServerPlayer sp = host.login("i4_holder");
        // The flag is cleared while the first letter is still held, so the next login exercises
        // the holder case.
        sp.getPersistentData().getCompound("PlayerPersisted").remove("murmol_letter_given");
        host.logout(sp);
        host.login("i4_holder");
        assertEquals(1, letters(sp.getInventory()));
        assertFalse(flag(sp), "holding one sets no flag");

        ServerPlayer full = host.login("i4_full");
        full.getPersistentData().getCompound("PlayerPersisted").remove("murmol_letter_given");
        // Books fill all 36 main slots, hotbar included, so the letter has nowhere to go.
        for (int i = 0; i < 36; i++) full.getInventory().setItem(i, new ItemStack(Items.BOOK, 64));
        host.logout(full);
        host.login("i4_full");
        assertEquals(0, letters(full.getInventory()));
        assertFalse(flag(full));
        // Freeing one slot lets the next login deliver the letter and set the flag.
        full.getInventory().setItem(7, ItemStack.EMPTY);
        host.logout(full);
        host.login("i4_full");
        assertEquals(1, letters(full.getInventory()));
        assertTrue(flag(full));
    }
}
