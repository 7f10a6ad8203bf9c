// Stand-in for Minecraft 1.21.1's Mob: navigation and mobInteract.
package net.minecraft.world.entity;

import net.minecraft.world.*;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;

public abstract class Mob extends LivingEntity {
    protected final PathNavigation navigation = new PathNavigation();

    protected Mob(EntityType<? extends Mob> type, net.minecraft.world.level.Level level) { super(type, level); }

    public PathNavigation getNavigation() { return navigation; }
    /**
     * Goes straight to mobInteract, unlike the game, which first handles leads and name tags.
     */
    @Override public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
