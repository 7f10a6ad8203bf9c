/*
 * Mod entry point. The constructor has each payload class queue its messages into MESSAGES,
 * attaches the deferred registers to the mod event bus, and adds two listeners. When the bus fires
 * RegisterPayloadHandlersEvent, registerPayloads replays the queue against a registrar, so
 * addNetworkMessage must be called before that event; a later call is not picked up. On common
 * setup, TlmCompatBridge.init runs.
 */
package mcr.murmol;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mcr.murmol.compat.TlmCompatBridge;
import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.init.MurmolModEntities;
import mcr.murmol.init.MurmolModItems;
import mcr.murmol.init.MurmolModMobEffects;
import mcr.murmol.network.AstralCompassPayload;
import mcr.murmol.network.FeralFlightPayloads;
import mcr.murmol.network.MurmolGameRulePayloads;
import mcr.murmol.network.NpcDialoguePayloads;
import mcr.murmol.network.SoulbindPayloads;
import mcr.richi.MahjongBlockEntities;
import mcr.richi.MahjongBlocks;
import mcr.richi.MahjongItems;
import mcr.richi.network.MahjongLobbyPayloads;
import mcr.richi.network.VoicePayloads;

import org.slf4j.Logger;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("murmol")
public class MurmolMod {
    public static final Logger LOGGER = LogUtils.getLogger();

    /** Every message added before the payload event; all are registered for both directions. */
    private static final List<Consumer<PayloadRegistrar>> MESSAGES = new ArrayList<>();

    /**
     * The register calls come first so their messages are queued before the bus can fire the
     * payload event.
     */
    public MurmolMod(IEventBus modEventBus) {
        // MurmolGameRulePayloads.register() loads its RULES, which registers the game rule keys
        // before any server (and its GameRules) is created.
        AstralCompassPayload.register();
        FeralFlightPayloads.register();
        MurmolGameRulePayloads.register();
        NpcDialoguePayloads.register();
        SoulbindPayloads.register();
        FeralFormManager.register();
        VoicePayloads.register();
        MahjongLobbyPayloads.register();

        // Attaching each DeferredRegister lets the bus create its entries when registries are
        // filled; holders such as MurmolModEntities.NPC are empty until then.
        MurmolModItems.REGISTRY.register(modEventBus);
        MurmolModItems.RECIPE_SERIALIZERS.register(modEventBus);
        MurmolModEntities.REGISTRY.register(modEventBus);
        MurmolModMobEffects.REGISTRY.register(modEventBus);
        MahjongBlocks.REGISTRY.register(modEventBus);
        MahjongItems.REGISTRY.register(modEventBus);
        MahjongBlockEntities.REGISTRY.register(modEventBus);

        // registerPayloads only reads MESSAGES, so every message queued by the register calls
        // above is in place when it runs.
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, MurmolMod::registerPayloads);
        modEventBus.addListener(FMLCommonSetupEvent.class, event -> TlmCompatBridge.init());
    }

    /**
     * The suppression covers the raw StreamCodec cast below, which drops the codec's buffer type
     * so that playBidirectional accepts it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> id,
            StreamCodec<? extends FriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        // Every codec reads a FriendlyByteBuf or a subclass, and the payload buffer is a
        // RegistryFriendlyByteBuf, so the raw codec fits.
        MESSAGES.add(registrar -> registrar.playBidirectional(id, (StreamCodec) reader, handler));
    }

    /**
     * "1" is the network version string handed to NeoForge's registrar for these payloads.
     */
    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // Payloads are registered in the order addNetworkMessage was called, which follows the
        // order of the register calls in the constructor.
        MESSAGES.forEach(message -> message.accept(registrar));
    }
}
