/*
 * Sends voice cues from a table with VoicePayloads.sendVoice and checks who receives them and
 * whether the client plays the seat's voice. Two players join and pick voices, and two more stand
 * off the table to show the reach. Playback is read through VoicePlayer's private currentStopped
 * field after stopAll resets it. A voice not yet cached plays nothing until
 * VoiceClient.onGameStart downloads it into VoiceCache.
 */
package mcr.richi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mcr.murmol.TestHost;
import mcr.richi.game.MahjongLobby;
import mcr.richi.network.VoicePayloads;
import mcr.richi.network.VoicePayloads.VoiceEventPayload;
import mcr.richi.voice.VoiceCache;
import mcr.richi.voice.VoiceClient;
import mcr.richi.voice.VoiceEvents;
import mcr.richi.voice.VoicePlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Voice cues reach the players near the table and play the seat's voice. */
class VoiceCueTest {
    static final BlockPos TABLE = new BlockPos(4200, 64, 0);

    // The stop flag of the playback started last (null: none since stopAll).
    static Object playing() throws Exception {
        // Reads a private static field; renaming it in VoicePlayer makes this throw
        // NoSuchFieldException.
        Field f = VoicePlayer.class.getDeclaredField("currentStopped");
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    void cuesReachTheBoxAndPlayTheSeatVoice() throws Exception {
        Host host = TestHost.boot();
        ServerLevel level = host.server().overworld();
        ServerPlayer far = MahjongTableTest.at(host, "i6_cue_far", 4226, 0.5);
        // edge is 24 blocks off on both x and z, about 34 in a straight line, and still gets the
        // cue. far is only 25.5 off on x and does not, so reach is measured per axis.
        ServerPlayer edge = MahjongTableTest.at(host, "i6_cue_edge", 4224.5, -23.5);
        ServerPlayer online = MahjongTableTest.at(host, "i6_cue_online", 4200.5, 3.5);
        ServerPlayer sp = MahjongTableTest.at(host, "i6_cue", 4201.5, 3.5);
        MahjongTableTest.placeTable(host, sp, TABLE);
        // online clicks first and gets seat 0, sp gets seat 1; the cues below address seats by
        // these numbers.
        host.rightClickBlock(online, TABLE, InteractionHand.MAIN_HAND);
        host.rightClickBlock(sp, TABLE, InteractionHand.MAIN_HAND);
        Minecraft.getInstance().setScreen(null);
        MahjongLobby.setVoice(online, "archer");
        MahjongLobby.setVoice(sp, "washizu");
        host.tick();

        List<Throwable> uncaught = new ArrayList<>();
        var handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from any thread, such as the playback thread, until the old handler
        // is put back.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        // Only payloads added after this count index are checked.
        int sent = host.payloads().size();
        VoicePlayer.stopAll();
        VoicePayloads.sendVoice(level, TABLE, 1, VoiceEvents.RON.code());
        List<ServerPlayer> to = host.payloads().subList(sent, host.payloads().size()).stream()
                .filter(s -> s.payload() instanceof VoiceEventPayload).map(s -> s.player()).toList();
        assertTrue(to.containsAll(List.of(sp, online, edge)) && !to.contains(far), to.toString());
        host.tick();
        assertNotNull(playing());
        // No audio device here: the playback thread ends with a warning, nothing escapes.
        for (int i = 0; i < 200 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("murmol-voice-play")); i++) Thread.sleep(20);
        assertEquals(List.of(), uncaught);
        Thread.setDefaultUncaughtExceptionHandler(handler);

        // Seat 0 has archer, not downloaded yet: nothing plays; the game start fetches it, then it plays from the cache.
        File ron = new File(VoiceCache.cacheDir(), "archer/act_ron.mp3");
        assertFalse(ron.exists());
        VoicePlayer.stopAll();
        VoicePayloads.sendVoice(level, TABLE, 0, VoiceEvents.RON.code());
        host.tick();
        assertNull(playing());
        // An empty leftover counts as missing; ids leaving the cache directory have no file.
        ron.getParentFile().mkdirs();
        // Leaves an empty act_ron.mp3 in archer's folder, which the download must still replace.
        ron.createNewFile();
        assertNull(VoiceCache.cachedFile("../archer", VoiceEvents.RON));
        VoiceClient.onGameStart(TABLE.asLong());
        // Polls up to 200 × 50 ms = 10 s for the background download.
        for (int i = 0; i < 200 && !VoiceCache.isReady("archer"); i++) Thread.sleep(50);
        try (InputStream in = VoiceCache.open("archer", VoiceEvents.RON)) {
            assertTrue(ron.length() > 0);
            assertEquals(ron.length(), in.readAllBytes().length);
        }
        VoicePayloads.sendVoice(level, TABLE, 0, VoiceEvents.RON.code());
        host.tick();
        assertNotNull(playing());

        // Empty seats and seats out of range play nothing.
        VoicePlayer.stopAll();
        // Only seats 0 and 1 are taken, so seat 2 is empty, and 7 is past the four seats.
        VoicePayloads.sendVoice(level, TABLE, 2, 0);
        VoicePayloads.sendVoice(level, TABLE, 7, 0);
        host.tick();
        assertNull(playing());
        host.breakBlock(level, TABLE);
    }
}
