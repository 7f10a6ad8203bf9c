// Stand-in for NeoForge's PayloadRegistrar: records each payload type's codec and handler (both ways).
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    // Stand-in: every registered payload by id, read by PacketDistributor.
    public record Entry(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler) {}

    public static final Map<ResourceLocation, Entry> PAYLOADS = new HashMap<>();

    /**
     * The version string is ignored, while NeoForge's registrar keeps it for the channel's version
     * check.
     */
    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Entry(codec, handler));
    }

    private PayloadRegistrar add(CustomPacketPayload.Type<?> type, Entry entry) {
        if (PAYLOADS.putIfAbsent(type.id(), entry) != null) throw new IllegalStateException("Duplicate payload " + type.id());
        return this;
    }
}
