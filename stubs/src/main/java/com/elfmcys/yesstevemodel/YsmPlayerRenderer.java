// Stand-in for Yes Steve Model's player renderer: only its package matters (YsmCompat checks the class name).
package com.elfmcys.yesstevemodel;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.player.Player;

public class YsmPlayerRenderer extends EntityRenderer<Player> {
    public YsmPlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
