/*
 * Makes the Astral Compass needle point at a position sent by the server. On client setup it
 * registers the vanilla compass property function under the "angle" property for the compass item.
 * Its target supplier reads the static AstralCompassPayload.clientTarget on each call, so the
 * needle follows whatever position that field holds.
 */
package mcr.murmol.client;

import javax.annotation.Nullable;

import mcr.murmol.init.MurmolModItems;
import mcr.murmol.network.AstralCompassPayload;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.CompassItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side wiring for the Astral Compass: registers the {@code angle}
 * property function that points the needle at the position delivered by
 * {@link AstralCompassPayload}.
 */
@EventBusSubscriber(value = Dist.CLIENT)
public class AstralCompassClient {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main client thread instead of running it
        // during parallel mod setup.
        event.enqueueWork(() ->
                ItemProperties.register(
                        MurmolModItems.ASTRAL_COMPASS.get(),
                        ResourceLocation.withDefaultNamespace("angle"),
                        new CompassItemPropertyFunction(AstralCompassClient::findTarget)
                )
        );
    }

    /**
     * The level, stack and entity are ignored, so every Astral Compass held on this client points
     * at the same target.
     */
    @Nullable
    private static GlobalPos findTarget(ClientLevel level, ItemStack itemstack, Entity entity) {
        // A null value means no target is known, which the vanilla compass function treats as
        // having nothing to point at.
        return AstralCompassPayload.clientTarget;
    }
}
