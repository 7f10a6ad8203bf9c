// Stand-in for Minecraft 1.21.1's BlockEntityRenderDispatcher: a renderer per block entity type, made once from its provider.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @Nullable
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        // Renderers are made lazily on the first lookup, while the game builds them all on
        // resource reload.
        return (BlockEntityRenderer<E>) renderers.computeIfAbsent(blockEntity.getType(), type -> {
            BlockEntityRendererProvider<?> p = BlockEntityRenderers.PROVIDERS.get(type);
            return p == null ? null : p.create(new BlockEntityRendererProvider.Context());
        });
    }
}
