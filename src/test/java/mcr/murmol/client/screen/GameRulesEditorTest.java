/*
 * Drives the game rules editor reached from a "Murmol Rules" entry on the pause menu, with a
 * logged-in player whose permission level decides whether the rows can be edited. Each test logs
 * in a player whose name starts with i4_, opens the editor through openFromPauseMenu, then clicks,
 * scrolls and checks drawn strings by their text and y position. Edits travel to the server as
 * SetMessage payloads, and the shown values change only after a host tick delivers the server's
 * sync. restore puts both rules back to their defaults, closes the screen and logs out every i4_
 * player, so the tests do not depend on their order on the shared server.
 */
package mcr.murmol.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import mcr.murmol.TestHost;
import mcr.murmol.init.MurmolModGameRules;
import mcr.murmol.network.MurmolGameRulePayloads;
import mcr.murmol.network.MurmolGameRulePayloads.SetMessage;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import standin.Host;

/** The game rules editor from the pause menu (rows of 30 px from y 34, x 180-460; back at 290,254; hint at y 284). */
class GameRulesEditorTest {
    /**
     * The rules come from the shared server, so any change made here lasts into other tests until
     * restore undoes it.
     */
    private final GameRules rules = TestHost.boot().server().getGameRules();

    @AfterEach
    void restore() {
        // With a null server the value is reset without running the rule's change callback, so
        // cleanup pushes no sync to clients.
        rules.getRule(MurmolModGameRules.SPIRIT_TABLE_XP_COST).set(true, null);
        rules.getRule(MurmolModGameRules.ASTRAL_INFECTION_RANGE).set(MurmolModGameRules.DEFAULT_INFECTION_PRESET, null);
        Host host = TestHost.boot();
        host.client().setScreen(null);
        // The player list is copied first because logging a player out removes them from the list
        // the stream would otherwise be walking.
        List.copyOf(host.server().getPlayerList().getPlayers()).stream().filter(p -> p.getGameProfile().getName().startsWith("i4_")).forEach(host::logout);
    }

    /**
     * Both the exact text and the exact y must match, so the same word drawn in another row does
     * not count.
     */
    private static boolean drawn(GuiGraphics g, String text, int y) {
        return g.strings.stream().anyMatch(t -> t.text().equals(text) && t.y() == y);
    }

    /**
     * Logs in with the given permission level and ticks once so the login settles. It then opens
     * the pause menu with key 256 (Escape) and clicks the entry at 10,340. The pause screen is
     * returned so callers can check that Back leads to that same instance.
     */
    private static Screen openFromPauseMenu(Host host, int permission, String name) {
        ServerPlayer sp = host.login(name);
        sp.permissionLevel = permission;
        host.tick();
        // Clearing the client cache here makes the editor open with no values, which is why the
        // first frame shows the waiting marker and not values left by an earlier test.
        MurmolGameRulePayloads.CLIENT_RULES.clear();
        host.pressKey(256);
        Screen pause = host.client().screen;
        assertInstanceOf(PauseScreen.class, pause);
        assertTrue(host.renderFrame().strings.stream().anyMatch(t -> t.text().equals("Murmol Rules")));
        assertTrue(pause.mouseClicked(10, 340, 0));
        assertInstanceOf(MurmolGameRulesScreen.class, host.client().screen);
        return pause;
    }

    @Test
    void opEditsRulesByClickAndScrollAndGoesBack() {
        Host host = TestHost.boot();
        Screen pause = openFromPauseMenu(host, 2, "i4_op");
        Screen editor = host.client().screen;
        // No sync has arrived before this tick, so the first row shows only an ellipsis.
        assertTrue(drawn(host.renderFrame(), "\u2026", 102), "waiting for values");
        host.tick();
        GuiGraphics g = host.renderFrame();
        // After one tick the sync has landed: the boolean row reads On, the range row reads its
        // default 5, and the hint line is the one shown to operators.
        assertTrue(drawn(g, "On", 102) && drawn(g, "5", 224) && drawn(g, "Click to toggle, scroll to change numbers", 284));

        assertTrue(editor.mouseClicked(200, 100, 0)); // toggle murmolSpiritTableXpCost
        // A click only sends a set; the row keeps its old value until the server's sync arrives on
        // the next tick.
        assertTrue(drawn(host.renderFrame(), "On", 102), "shown once the server answers");
        host.tick();
        assertFalse(rules.getBoolean(MurmolModGameRules.SPIRIT_TABLE_XP_COST));
        assertTrue(drawn(host.renderFrame(), "Off", 102));

        // The track maps x linearly over 344-454 onto 1-10, so its left end gives the minimum, 1.
        assertTrue(editor.mouseClicked(344, 230, 0)); // left end of the range track (344-454)
        host.tick();
        assertEquals(1, rules.getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE));
        // 399 is 55 of the 110 px past the left end, half of the nine steps above 1: 1 + 4.5 =
        // 5.5.
        assertTrue(editor.mouseClicked(399, 230, 0)); // knob centred mid-track: 5.5 rounds to 6
        host.tick();
        assertEquals(6, rules.getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE));
        // A scroll anywhere on the row adds one per notch, even at x 320, left of the track.
        assertTrue(editor.mouseScrolled(320, 230, 0, 1));
        host.tick();
        assertEquals(7, rules.getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE));
        assertTrue(drawn(host.renderFrame(), "7", 224));
        // 459 lies past the right end of the track at 454, so the value clamps to the maximum, 10.
        assertTrue(editor.mouseClicked(459, 230, 0));
        host.tick();
        assertTrue(editor.mouseScrolled(320, 230, 0, 1)); // stays at the top
        host.tick();
        assertEquals(10, rules.getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE));

        // 300,260 falls inside the Back button at 290,254, which brings back the very pause screen
        // the editor was opened from.
        assertTrue(editor.mouseClicked(300, 260, 0));
        assertSame(pause, host.client().screen);
        assertTrue(pause.mouseClicked(10, 340, 0));
        host.pressKey(256);
        assertSame(pause, host.client().screen, "Esc goes back too");
    }

    @Test
    void serverClampsBroadcastsAndIgnoresNonOps() {
        Host host = TestHost.boot();
        openFromPauseMenu(host, 0, "i4_guest");
        Screen editor = host.client().screen;
        host.tick();
        GuiGraphics g = host.renderFrame();
        assertTrue(drawn(g, "On", 102) && drawn(g, "Read only: operators can edit", 284));
        // The payload count is taken as a mark so that only payloads sent after this point are
        // counted.
        int mark = host.payloads().size();
        assertFalse(editor.mouseClicked(200, 100, 0));
        assertFalse(editor.mouseScrolled(320, 230, 0, 1));
        assertEquals(mark, host.payloads().size(), "nothing sent");
        // Sent directly, bypassing the screen, so that the server-side check is what rejects it.
        PacketDistributor.sendToServer(new SetMessage("murmolSpiritTableXpCost", 0));
        assertTrue(rules.getBoolean(MurmolModGameRules.SPIRIT_TABLE_XP_COST), "the server drops a non-op's set");

        host.login("i4_op").permissionLevel = 2;
        mark = host.payloads().size();
        // Out-of-range values are clamped on the server: 25 becomes 10 and, below, 0 becomes 1.
        PacketDistributor.sendToServer(new SetMessage("murmolAstralInfectionRange", 25));
        assertEquals(10, rules.getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE));
        PacketDistributor.sendToServer(new SetMessage("murmolAstralInfectionRange", 0));
        assertEquals(1, rules.getInt(MurmolModGameRules.ASTRAL_INFECTION_RANGE));
        PacketDistributor.sendToServer(new SetMessage("murmolSpiritTableXpCost", -1));
        assertTrue(rules.getBoolean(MurmolModGameRules.SPIRIT_TABLE_XP_COST));
        PacketDistributor.sendToServer(new SetMessage("noSuchRule", 1));
        // Three syncs per player are expected: the two range sets and the -1 set on the boolean
        // rule each broadcast, while the unknown id broadcasts nothing.
        long syncs = host.payloads().subList(mark, host.payloads().size()).stream()
                .filter(s -> s.payload() instanceof MurmolGameRulePayloads.SyncMessage).count();
        assertEquals(3L * host.server().getPlayerList().getPlayers().size(), syncs, "each set goes to every player");
        host.tick();
        // The client cache changes only on a tick, and then holds the last value applied, 1.
        assertEquals(1, MurmolGameRulePayloads.CLIENT_RULES.get("murmolAstralInfectionRange"));
    }
}
