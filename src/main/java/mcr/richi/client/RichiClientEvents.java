/*
 * On the client only, binds MahjongTileBlockRenderer to the tile block entity type while renderers
 * are registered, so placed tiles are drawn from their stored code.
 */
package mcr.richi.client;

import mcr.richi.MahjongBlockEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "murmol", value = Dist.CLIENT)
public final class RichiClientEvents {

    private RichiClientEvents() {}

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(MahjongBlockEntities.MAHJONG_TILE.get(), MahjongTileBlockRenderer::new);
    }
}
