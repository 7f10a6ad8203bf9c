/*
 * Checks YsmCompat.isYsmRendering against the render dispatcher's player renderer and the mod
 * list's yes_steve_model entry. It is true only when a YsmPlayerRenderer is installed and the mod
 * is marked loaded, and it is false for null. The dispatcher and the mod list are shared with
 * other tests, so the finally block restores both.
 */
package mcr.murmol.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.elfmcys.yesstevemodel.YsmPlayerRenderer;
import mcr.murmol.TestHost;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.Test;
import standin.Host;

/** A player drawn by a Yes Steve Model renderer is detected by the renderer's package. */
class YsmCompatTest {
    @Test
    void detectsYsmRendererOnlyWhenYsmLoaded() {
        Host host = TestHost.boot();
        Player p = host.login("i7_ysm");
        EntityRenderDispatcher d = host.client().getEntityRenderDispatcher();
        EntityRenderer<? extends Player> old = d.playerRenderer;
        try {
            ModList.get().setLoaded("yes_steve_model", "2.3.0");
            d.playerRenderer = new YsmPlayerRenderer(new EntityRendererProvider.Context());
            assertTrue(YsmCompat.isYsmRendering(p));
            // Both the server-side player and the client's local player are detected.
            assertTrue(YsmCompat.isYsmRendering(host.client().player));
            assertFalse(YsmCompat.isYsmRendering(null));
            d.playerRenderer = old;
            assertFalse(YsmCompat.isYsmRendering(p));
            d.playerRenderer = new YsmPlayerRenderer(new EntityRendererProvider.Context());
            // Once the mod is marked unloaded, a YSM renderer on its own no longer counts.
            ModList.get().setLoaded("yes_steve_model", null);
            assertFalse(YsmCompat.isYsmRendering(p));
        } finally {
            d.playerRenderer = old;
            ModList.get().setLoaded("yes_steve_model", null);
        }
    }
}
