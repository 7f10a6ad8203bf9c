package mcr.murmol.item;

import mcr.murmol.feral.FeralForm;
import mcr.murmol.feral.FeralFormManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

/**
 * Reshape Vow — opens the soulbind screen on the client for the
 * player's current feral form. Refused when the player is already
 * soulbound, reveal-locked, or not in a feral form.
 */
public class ReshapeVowItem extends Item {
    public ReshapeVowItem() {
        super(new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player,
                                                  net.minecraft.world.InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (world.isClientSide()) {
            // State still mutates server-side only.
            return InteractionResultHolder.sidedSuccess(stack, true);
        }
        // The open-screen packet needs a ServerPlayer; any other player fails.
        if (!(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.fail(stack);
        }
        // Already soulbound — refuse and name the bound form.
        FeralForm current = FeralFormManager.getForm(player);
        if (FeralFormManager.isSoulbound(player)) {
            FeralForm bound = FeralFormManager.getBoundForm(player);
            // Falls back to "?" when no bound form is returned despite the soulbound flag.
            player.displayClientMessage(Component.translatable(
                    "message.murmol.soulbind.already_bound",
                    bound != null ? bound.getDisplayName() : Component.literal("?")), true);
            return InteractionResultHolder.fail(stack);
        }
        // Reveal lock — don't allow rebinding mid-transform.
        if (mcr.murmol.potion.RevealManager.isLocked(player)) {
            player.displayClientMessage(Component.translatable(
                    "message.murmol.reveal.blocked"), true);
            return InteractionResultHolder.fail(stack);
        }
        if (!current.isFeral()) {
            // Not in a feral form — nothing to bind. Refuse with a hint.
            player.displayClientMessage(Component.translatable(
                    "message.murmol.soulbind.need_form"), true);
            return InteractionResultHolder.fail(stack);
        }
        // Nothing is consumed or changed here; the server only sends the form ID so the client
        // opens the soulbind screen.
        net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(sp,
                new mcr.murmol.network.SoulbindPayloads.OpenMessage(current.getId()));
        return InteractionResultHolder.sidedSuccess(stack, true);
    }
}
