/*
 * Places, uses and breaks a mahjong table through the test host, checking chat replies, the client
 * screen, lobby sync payloads and RichiTableManager lookups. The helpers at, placeTable and last
 * are reused by the other richi tests. placeTable empties the hand afterwards, so later
 * right-clicks use the table instead of placing another. Table lookups and client syncs sit in
 * static maps, so each test keeps its table at its own x.
 */
package mcr.richi;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import mcr.murmol.TestHost;
import mcr.richi.block.FengPanBlock;
import mcr.richi.client.VoiceSettingsScreen;
import mcr.richi.game.RichiTableManager;
import mcr.richi.network.MahjongLobbyPayloads;
import mcr.richi.network.MahjongLobbyPayloads.LobbySync;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Host;

/** Placing, using and breaking a mahjong table. */
class MahjongTableTest {
    /**
     * x 4000 keeps this table far from the tables at 4100 and 4200 in the other tests, so radius
     * searches here find only this one.
     */
    static final BlockPos TABLE = new BlockPos(4000, 64, 0);

    /**
     * Logs in, stands the player at (x, 64, z) with yaw 0 and empties the main hand, so a
     * right-click uses the clicked block.
     */
    static ServerPlayer at(Host host, String name, double x, double z) {
        ServerPlayer sp = host.login(name);
        sp.moveTo(x, 64, z, 0, 0);
        sp.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return sp;
    }

    static void placeTable(Host host, ServerPlayer sp, BlockPos pos) {
        sp.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MahjongItems.FENG_PAN.get()));
        host.rightClickBlock(sp, pos, InteractionHand.MAIN_HAND);
        sp.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /**
     * Newest chat line; with no messages yet the index is -1 and get throws.
     */
    static String last(ServerPlayer p) {
        return p.messages.get(p.messages.size() - 1).getString();
    }

    @Test
    void tableQueuesFourSyncsAndClearsWhenBroken() throws Exception {
        Host host = TestHost.boot();
        ServerLevel level = host.server().overworld();
        ServerPlayer[] p = new ServerPlayer[5];
        // p[0] to p[4] stand at x 4000.5 to 4004.5: four take the seats and the fifth is turned
        // away.
        for (int i = 0; i < 5; i++) p[i] = at(host, "i6_table" + i, 4000.5 + i, 3.5);
        placeTable(host, p[0], TABLE);
        assertInstanceOf(FengPanBlock.class, level.getBlockState(TABLE).getBlock());
        assertEquals(TABLE, RichiTableManager.nearest(level, Vec3.atCenterOf(TABLE), 4));
        // A restart starts with an empty index: the table is found again in the level.
        for (String f : new String[] {"TABLES", "SCANNED"}) {
            // Renaming either static map in RichiTableManager makes getDeclaredField throw here.
            var field = RichiTableManager.class.getDeclaredField(f);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        assertEquals(TABLE, RichiTableManager.nearest(level, new Vec3(4003, 64, 3), 8));
        // 20 blocks east of the table nothing lies within 8, so the rescan finds none.
        assertNull(RichiTableManager.nearest(level, new Vec3(4020, 64, 0), 8));

        Minecraft.getInstance().setScreen(null);
        for (int i = 0; i < 5; i++) {
            host.rightClickBlock(p[i], TABLE, InteractionHand.MAIN_HAND);
            // Only i6_table4 (the last login) is the client's player.
            assertEquals(i == 4, Minecraft.getInstance().screen instanceof VoiceSettingsScreen);
            assertEquals(i < 4 ? "Queued at the table, seat " + (i + 1) : "This table is full", last(p[i]));
        }
        int shown = p[0].messages.size();
        host.rightClickBlock(p[0], TABLE, InteractionHand.MAIN_HAND);
        assertEquals(shown, p[0].messages.size(), "a seated player keeps the seat");
        // Logging out p[1] frees seat 2, and the waiting p[4] takes that seat rather than a fifth
        // one.
        host.logout(p[1]);
        host.rightClickBlock(p[4], TABLE, InteractionHand.MAIN_HAND);
        assertEquals("Queued at the table, seat 2", last(p[4]));
        host.tick();
        LobbySync sync = MahjongLobbyPayloads.CLIENT_SYNC.get(TABLE.asLong());
        assertEquals(4, sync.seatVoices().length);
        // The sync is addressed per player and keyed by the table's packed position.
        assertTrue(host.payloads().stream().anyMatch(s -> s.player() == p[0] && s.payload() instanceof LobbySync l && l.origin() == TABLE.asLong()));

        host.breakBlock(level, TABLE);
        host.tick();
        assertNull(MahjongLobbyPayloads.CLIENT_SYNC.get(TABLE.asLong()));
        assertNull(RichiTableManager.nearest(level, Vec3.atCenterOf(TABLE), 4));
        // A table placed again on the same spot starts empty, so the first player gets seat 1.
        placeTable(host, p[4], TABLE);
        host.rightClickBlock(p[4], TABLE, InteractionHand.MAIN_HAND);
        assertEquals("Queued at the table, seat 1", last(p[4]));
        host.breakBlock(level, TABLE);
        Minecraft.getInstance().setScreen(null);
    }
}
