// Stand-in for Minecraft 1.21.1's EntityRenderDispatcher: players get playerRenderer, others a renderer made once from their provider.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    // Stand-in: the renderer every player gets (another mod may replace it).
    public EntityRenderer<? extends Player> playerRenderer = new NoopRenderer<Player>(new EntityRendererProvider.Context());
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof Player) return (EntityRenderer) playerRenderer;
        return (EntityRenderer) renderers.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> p = EntityRenderers.PROVIDERS.get(type);
            return p == null ? null : p.create(new EntityRendererProvider.Context());
        });
    }
}
