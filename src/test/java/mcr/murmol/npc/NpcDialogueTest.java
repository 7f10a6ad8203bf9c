/*
 * Checks the NPC dialogue drawn on the HUD: talking to the NPC opens a page of numbered options,
 * number keys send a SelectMessage, and the server answers with an OpenMessage naming the next
 * page and its options. `meet` fills the `sp` and `npc` fields, and `leave` undoes them after
 * every test. Each test meets its NPC at a different x, so their entities stay apart. The client
 * keeps the open page's options in `NpcDialoguePayloads.clientOptions`: "" when closed, "-" for a
 * page with none, otherwise ids joined by ';'.
 */
package mcr.murmol.npc;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import mcr.murmol.TestHost;
import mcr.murmol.entity.MurmolNpcEntity;
import mcr.murmol.init.MurmolModEntities;
import mcr.murmol.network.NpcDialoguePayloads;
import mcr.murmol.network.NpcDialoguePayloads.OpenMessage;
import mcr.murmol.network.NpcDialoguePayloads.SelectMessage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The NPC's dialogue on the HUD, its keys, closing and the server's answers. */
class NpcDialogueTest {
    /**
     * A new test instance boots the host each time; `sp` and `npc` are set in `meet` and released
     * in `leave`.
     */
    private final Host host = TestHost.boot();
    private ServerPlayer sp;
    private MurmolNpcEntity npc;

    /**
     * Puts the player at x and the NPC 2 blocks east of it, then talks once, so every test starts
     * with the root page open.
     */
    private void meet(String name, double x) {
        sp = host.login(name);
        sp.moveTo(x, 64, 0.5, 0, 0);
        npc = MurmolModEntities.NPC.get().create(sp.serverLevel());
        npc.moveTo(x + 2, 64, 0.5, 0, 0);
        sp.serverLevel().addFreshEntity(npc);
        talk();
    }

    private void talk() {
        host.interactEntity(sp, npc, InteractionHand.MAIN_HAND);
        host.tick();
    }

    private List<String> frame() {
        return host.renderFrame().strings.stream().map(GuiGraphics.Text::text).toList();
    }

    /**
     * The log holds messages in both directions, so a client SelectMessage and the server's
     * OpenMessage reply both show up here.
     */
    private List<?> sentSince(int from) {
        return host.payloads().subList(from, host.payloads().size()).stream().map(PacketDistributor.Sent::payload).toList();
    }

    /**
     * Runs after each test: it closes any screen, removes the NPC, ticks so the HUD can react, and
     * logs the player out.
     */
    @AfterEach
    void leave() {
        host.client().setScreen(null);
        npc.discard();
        host.tick();
        host.logout(sp);
    }

    @Test
    void talkThroughTheHudWithNumberKeys() {
        meet("i5_talker", 3000.5);
        // Hotbar slot 4 is selected so the test can show that answering by number never changes
        // it.
        sp.getInventory().selected = 4;
        List<String> shown = frame();
        assertTrue(shown.containsAll(List.of("1·Who are you?", "2·About the letter", "0·Leave", "Press 1-9 to answer, 0 to leave")), shown.toString());
        assertTrue(shown.stream().anyMatch(s -> s.startsWith("Ah, a survivor!")));
        int mark = host.payloads().size();
        // Key code 51 would pick a third option; the root page lists only two, so nothing is sent
        // and the dialogue stays open.
        host.pressKey(51);
        assertEquals(List.of(), sentSince(mark), "no third option");
        assertTrue(frame().contains("0·Leave"));
        // Key code 49 picks option 1, and the server's reply is logged before any tick; the HUD
        // drops the old options at once and shows the new page only after the tick.
        host.pressKey(49);
        assertEquals(List.of(new SelectMessage(npc.getId(), 1), new OpenMessage(npc.getId(), "gui.murmol.npc.page_about", "greet")), sentSince(mark));
        assertFalse(frame().contains("0·Leave"));
        host.tick();
        assertTrue(frame().contains("1·Back"));
        assertEquals(4, sp.getInventory().selected);
        // Key code 321 also picks option 1, here Back, and the root page with "2·About the letter"
        // comes back.
        host.pressKey(321);
        host.tick();
        assertTrue(frame().contains("2·About the letter"));
        // Option 2 opens the letter page, which has no options, so the hint changes to leaving
        // only.
        host.pressKey(50);
        host.tick();
        shown = frame();
        assertTrue(shown.containsAll(List.of("0·Leave", "Press 0 to leave")) && shown.stream().noneMatch(s -> s.startsWith("1·")), shown.toString());
        assertEquals(4, sp.getInventory().selected);
        host.pressKey(48);
        assertFalse(frame().contains("0·Leave"));
    }

    @Test
    void serverAnswersOnlyListedOptionsOfTheNpc() {
        meet("i5_picker", 3100.5);
        int mark = host.payloads().size();
        // The server ignores option 0, option 3 (out of range), the player's own entity id and an
        // id that matches no entity.
        for (int[] pick : new int[][] {{npc.getId(), 0}, {npc.getId(), 3}, {sp.getId(), 1}, {-5, 1}})
            PacketDistributor.sendToServer(new SelectMessage(pick[0], pick[1]));
        assertTrue(sentSince(mark).stream().noneMatch(p -> p instanceof OpenMessage));
        PacketDistributor.sendToServer(new SelectMessage(npc.getId(), 2));
        assertEquals(new OpenMessage(npc.getId(), "gui.murmol.npc.page_letter", "-"), sentSince(mark).get(sentSince(mark).size() - 1));
        mark = host.payloads().size();
        PacketDistributor.sendToServer(new SelectMessage(npc.getId(), 1));
        // On the letter page option 1 is not listed, so only the client's request is logged and no
        // page comes back.
        assertEquals(List.of(new SelectMessage(npc.getId(), 1)), sentSince(mark));
    }

    @Test
    void hudClosesByKeysDistanceGoneNpcAndScreens() {
        meet("i5_walker", 3200.5);
        frame();
        // Key code 320 closes the dialogue as 0 does.
        host.pressKey(320);
        assertEquals("", NpcDialoguePayloads.clientOptions);
        talk();
        // Key code 256 closes the dialogue, and after a tick the pause screen is open.
        host.pressKey(256);
        host.tick();
        assertTrue(host.client().screen instanceof PauseScreen);
        assertEquals("", NpcDialoguePayloads.clientOptions);
        host.client().setScreen(null);
        talk();
        // At x 3209.5 the player is 7 blocks from the NPC at 3202.5, and the next tick closes the
        // dialogue.
        sp.moveTo(3209.5, 64, 0.5, 0, 0);
        host.tick();
        assertEquals("", NpcDialoguePayloads.clientOptions);
        sp.moveTo(3200.5, 64, 0.5, 0, 0);
        talk();
        assertEquals("about;letter", NpcDialoguePayloads.clientOptions);
        // Removing the NPC closes the dialogue at the next tick.
        npc.discard();
        host.tick();
        assertEquals("", NpcDialoguePayloads.clientOptions);
        // A page without options leaves the hotbar keys alone.
        npc = MurmolModEntities.NPC.get().create(sp.serverLevel());
        npc.moveTo(3201.5, 64, 0.5, 0, 0);
        sp.serverLevel().addFreshEntity(npc);
        talk();
        frame();
        host.pressKey(50);
        host.tick();
        frame();
        int mark = host.payloads().size();
        // On the letter page ("-") key code 51 only selects hotbar slot 2: nothing is sent and the
        // page stays open.
        host.pressKey(51);
        host.tick();
        assertEquals(2, sp.getInventory().selected);
        assertEquals(List.of(), sentSince(mark));
        assertEquals("-", NpcDialoguePayloads.clientOptions);
    }
}
