package mcr.murmol.client;

import mcr.murmol.client.screen.MurmolGameRulesScreen;
import mcr.murmol.compat.FPMCompat;
import mcr.murmol.init.MurmolModEntities;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** Client joins: FPM offsets, the NPC renderer and the game rules button on the pause menu. */
@EventBusSubscriber(modid = "murmol", value = Dist.CLIENT)
public class MurmolClientEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        FPMCompat.register();
    }

    /** The NPC has no art yet, so it is drawn by a renderer that draws nothing. */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(MurmolModEntities.NPC.get(), NoopRenderer::new);
    }

    /** Bottom left of the pause menu; the rules screen returns to that menu. */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof PauseScreen pause)) return;
        event.addListener(Button.builder(Component.translatable("gui.murmol.game_rules.button"),
                button -> MurmolGameRulesScreen.open(pause)).bounds(4, pause.height - 24, 120, 20).build());
    }
}
