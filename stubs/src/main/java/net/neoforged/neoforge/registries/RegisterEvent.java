// Stand-in for NeoForge's RegisterEvent: posted on the mod bus once per registry; register(...) runs only for that registry.
package net.neoforged.neoforge.registries;

import java.util.function.Consumer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<RegisterHelper<T>> consumer) {
        if (key.equals(registryKey)) consumer.accept((id, value) -> Registry.register((Registry<T>) registry, id, value));
    }

    @FunctionalInterface
    public interface RegisterHelper<T> {
        /**
         * NeoForge's helper also has a ResourceKey overload; this one registers by id only.
         */
        void register(ResourceLocation id, T value);
    }
}
