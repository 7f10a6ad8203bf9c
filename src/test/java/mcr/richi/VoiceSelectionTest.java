/*
 * Drives the table's voice screen from the client. pick clicks a list row and waits out its
 * download, sent looks for the VoiceSetMessage the client sent, and reopen re-clicks the table to
 * read the voice now shown as current. The test walks through a plain pick, a downloaded voice, a
 * second table, a failing download, an unknown id set on the server and turning the voice off.
 */
package mcr.richi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import mcr.murmol.TestHost;
import mcr.richi.client.VoiceSettingsScreen;
import mcr.richi.game.MahjongLobby;
import mcr.richi.network.VoicePayloads.VoiceSetMessage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Picking a voice in the table's voice screen. */
class VoiceSelectionTest {
    static final BlockPos TABLE = new BlockPos(4100, 64, 0);

    // Clicks list row i (0 linlang .. 4 akagi, 7 yiji, 9 saber) and waits until the row is no longer downloading.
    static String pick(Host host, int row) throws InterruptedException {
        // Rows are 20 pixels apart from y 89 at x 200: row 4 is at y 169, and row -2 lands at y
        // 49, above the list.
        Minecraft.getInstance().screen.mouseClicked(200, 89 + 20 * row, 0);
        // Waits up to 200 × 50 ms = 10 s while any row shows [downloading].
        for (int i = 0; i < 200 && screenText(host).contains("[downloading]"); i++) Thread.sleep(50);
        return screenText(host);
    }

    static String screenText(Host host) {
        StringBuilder b = new StringBuilder();
        for (GuiGraphics.Text t : host.renderFrame().strings) b.append(t.text()).append('\n');
        return b.toString();
    }

    static boolean sent(Host host, String voice) {
        // Searches every payload sent so far, so a voice stays found once sent; "" matches the
        // voice-off message.
        return host.payloads().stream().anyMatch(s -> s.payload() instanceof VoiceSetMessage m && m.voiceId().equals(voice));
    }

    static String reopen(Host host, ServerPlayer sp) {
        // The tick lets the server's choice sync back before the screen is closed and opened again
        // by a right-click.
        host.tick();
        Minecraft.getInstance().setScreen(null);
        host.rightClickBlock(sp, TABLE, InteractionHand.MAIN_HAND);
        assertInstanceOf(VoiceSettingsScreen.class, Minecraft.getInstance().screen);
        return screenText(host);
    }

    @Test
    void voicesAreSetDownloadedKeptAndSyncedBack() throws Exception {
        Host host = TestHost.boot();
        ServerPlayer sp = MahjongTableTest.at(host, "i6_voice", 4100.5, 3.5);
        MahjongTableTest.placeTable(host, sp, TABLE);
        host.rightClickBlock(sp, TABLE, InteractionHand.MAIN_HAND);

        pick(host, 4);
        assertTrue(sent(host, "akagi"));
        assertTrue(reopen(host, sp).contains("Current voice: 赤木茂"));

        File dir = new File(Minecraft.getInstance().gameDirectory, "murmol-voice/yiji");
        assertFalse(dir.exists());
        String text = pick(host, 7);
        // A downloaded voice leaves all six action clips non-empty in its cache folder.
        for (String act : new String[] {"chi", "pon", "kan", "rich", "ron", "tumo"})
            assertTrue(new File(dir, "act_" + act + ".mp3").length() > 0, act);
        assertTrue(sent(host, "yiji"));
        assertTrue(text.contains("✔ 一姬 [ready]"), text);
        assertTrue(reopen(host, sp).contains("Current voice: 一姬"));
        // The first click at another table opens the screen before its LobbySync arrives.
        BlockPos other = TABLE.offset(3, 0, 0);
        MahjongTableTest.placeTable(host, sp, other);
        host.rightClickBlock(sp, other, InteractionHand.MAIN_HAND);
        // After one tick the screen at the new table still shows the voice picked at the first
        // table.
        host.tick();
        assertTrue(screenText(host).contains("Current voice: 一姬"));
        host.breakBlock(sp.serverLevel(), other);
        reopen(host, sp);

        // The voice host answers 404 for saber: nothing is sent, yiji stays; so does an unknown voice.
        text = pick(host, 9);
        assertFalse(sent(host, TestHost.FAILING_VOICE));
        // The failed voice is listed as online again, not ready.
        assertTrue(text.contains("Current voice: 一姬") && text.contains("Saber [online]"), text);
        MahjongLobby.setVoice(sp, "no_such_voice");
        assertTrue(reopen(host, sp).contains("Current voice: 一姬"));

        pick(host, -2); // "Voice off"
        // Voice off sends an empty id and closes the screen.
        assertTrue(sent(host, ""));
        assertNull(Minecraft.getInstance().screen);
        assertTrue(reopen(host, sp).contains("Current voice: None"));
        Minecraft.getInstance().setScreen(null);
        host.breakBlock(sp.serverLevel(), TABLE);
    }
}
