/*
 * Checks the astral compass: while a player holds one, the server searches for the nearest astral
 * infection biome and sends the target to that player's client in an AstralCompassPayload message.
 * The search runs again every 40 ticks and when the player moves more than 16 blocks, and a
 * message goes out only when the result changes. Putting the compass away sends a null target,
 * unless nothing was ever sent. The tests read the host's payload log from a saved mark and read
 * the client's static `clientTarget` field.
 */
package mcr.murmol.network;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mcr.murmol.TestHost;
import mcr.murmol.init.*;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The astral compass follows the nearest astral infection biome (points placed at x 2000-2999, z 30000+). */
class AstralCompassTest {
    /**
     * Collects, in order, the targets sent to this player at or after index `from`; a null target,
     * meaning the target was cleared, stays in the list.
     */
    private static List<GlobalPos> sent(Host host, ServerPlayer sp, int from) {
        List<PacketDistributor.Sent> log = host.payloads();
        return log.subList(from, log.size()).stream().filter(s -> s.player() == sp && s.payload() instanceof AstralCompassPayload.Message)
                .map(s -> ((AstralCompassPayload.Message) s.payload()).target()).toList();
    }

    /**
     * Returns the compass model's "angle" property for the client player as a fraction of a full
     * turn: 0.75 when the target lies a quarter turn to the left, 0.25 when it lies a quarter turn
     * to the right.
     */
    private static float angle(Host host) {
        ItemStack compass = new ItemStack(MurmolModItems.ASTRAL_COMPASS.get());
        return ItemProperties.getProperty(compass, ResourceLocation.withDefaultNamespace("angle")).call(compass, host.client().level, host.client().player, 0);
    }

    @Test
    void compassInHandTracksTheNearestInfectionAndClearsWhenPutAway() {
        Host host = TestHost.boot();
        ServerPlayer sp = host.login("i4_compass");
        ServerLevel level = sp.serverLevel();
        sp.getInventory().selected = 0;
        sp.getInventory().setItem(0, ItemStack.EMPTY);
        // One tick with no compass in hand, so no earlier search state carries into the counts
        // below.
        host.tick();
        sp.moveTo(2500.5, 64, 30000.5, 0, 0);
        level.setBiome(new BlockPos(2600, 64, 30000), MurmolModBiomes.ASTRAL_INFECTION_BIOME);
        level.setBiome(new BlockPos(2505, 64, 30000), ResourceKey.create(Registries.BIOME, ResourceLocation.parse("plains")));
        // The client field is static and survives between tests, so it is reset before anything is
        // checked.
        AstralCompassPayload.clientTarget = null;
        int mark = host.payloads().size();

        sp.getInventory().setItem(0, new ItemStack(MurmolModItems.ASTRAL_COMPASS.get()));
        host.tick();
        GlobalPos far = GlobalPos.of(Level.OVERWORLD, new BlockPos(2600, 64, 30000));
        assertEquals(List.of(far), sent(host, sp, mark));
        assertEquals(far, AstralCompassPayload.clientTarget);
        assertEquals(0.75f, angle(host), 1e-4); // target due east, facing south

        // A nearer point is found only at the next search, 40 ticks on.
        level.setBiome(new BlockPos(2520, 64, 30000), MurmolModBiomes.ASTRAL_INFECTION_BIOME);
        // The nearer biome at x 2520 is placed one tick after the first search, so 39 ticks pass
        // with still only one message sent.
        host.tick(39);
        assertEquals(1, sent(host, sp, mark).size());
        host.tick();
        GlobalPos near = GlobalPos.of(Level.OVERWORLD, new BlockPos(2520, 64, 30000));
        assertEquals(List.of(far, near), sent(host, sp, mark));
        assertEquals(near, AstralCompassPayload.clientTarget);
        host.tick(40);
        // A later search finds the same point again and sends no message.
        assertEquals(2, sent(host, sp, mark).size(), "same result sends nothing");

        // Moving 16 blocks keeps the search; 17 runs it again.
        level.setBiome(new BlockPos(2500, 64, 30030), MurmolModBiomes.ASTRAL_INFECTION_BIOME);
        sp.moveTo(2500.5, 64, 30016.5, 0, 0);
        host.tick();
        assertEquals(2, sent(host, sp, mark).size());
        // 30017.5 is 17 blocks from the search origin at 30000.5, so the search runs again and
        // finds the point at z 30030; the yaw of -90 turns the player to face east.
        sp.moveTo(2500.5, 64, 30017.5, -90, 0);
        host.tick();
        GlobalPos moved = GlobalPos.of(Level.OVERWORLD, new BlockPos(2500, 64, 30030));
        assertEquals(moved, AstralCompassPayload.clientTarget);
        assertEquals(0.25f, angle(host), 1e-4); // to the right, facing east
        // A reconnecting client starts without a target and gets it again.
        host.logout(sp);
        AstralCompassPayload.clientTarget = null;
        // Logging in again sends `moved` a second time, which is why it appears twice in the list
        // below.
        sp = host.login("i4_compass");
        host.tick();
        assertEquals(moved, AstralCompassPayload.clientTarget);

        sp.getInventory().setItem(0, ItemStack.EMPTY);
        host.tick(2);
        assertEquals(Arrays.asList(far, near, moved, moved, null), sent(host, sp, mark));
        assertNull(AstralCompassPayload.clientTarget);
        // With no target the angle is 0.
        assertEquals(0f, angle(host));
        host.logout(sp);
    }

    @Test
    void nothingInRangeSendsNothingAndTheOffhandCounts() {
        Host host = TestHost.boot();
        ServerPlayer sp = host.login("i4_lost");
        // This point is more than 30000 blocks from every placed biome; 45 ticks with the compass
        // in the offhand cover more than one search and send nothing.
        sp.moveTo(2900.5, 64, 60000.5, 0, 0);
        int mark = host.payloads().size();
        sp.getInventory().offhand.set(0, new ItemStack(MurmolModItems.ASTRAL_COMPASS.get()));
        host.tick(45);
        sp.getInventory().offhand.set(0, ItemStack.EMPTY);
        host.tick();
        assertTrue(sent(host, sp, mark).isEmpty(), "no target, no clearing");

        // A biome 6400 blocks away is still found, and a compass held in the offhand triggers the
        // search.
        sp.serverLevel().setBiome(new BlockPos(2900, 64, 60000 + 6400), MurmolModBiomes.ASTRAL_INFECTION_BIOME);
        sp.getInventory().offhand.set(0, new ItemStack(MurmolModItems.ASTRAL_COMPASS.get()));
        host.tick();
        assertEquals(List.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(2900, 64, 66400))), sent(host, sp, mark));
        sp.getInventory().offhand.set(0, ItemStack.EMPTY);
        host.tick();
        host.logout(sp);
    }
}
