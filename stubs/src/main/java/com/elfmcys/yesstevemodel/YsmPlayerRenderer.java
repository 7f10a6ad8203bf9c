// Stand-in for Yes Steve Model's player renderer: only its package matters (YsmCompat checks the class name).
package com.elfmcys.yesstevemodel;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class YsmPlayerRenderer extends EntityRenderer<Player> {
    public YsmPlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(Player player) {
        return ResourceLocation.fromNamespaceAndPath("yes_steve_model", "textures/default.png");
    }
}
