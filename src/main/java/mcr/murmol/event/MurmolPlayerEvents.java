/*
 * On each server-side player login, gives the player one strange letter the first time, then sets
 * a flag in the player's persistent data under the "PlayerPersisted" compound so later logins skip
 * it.
 */
package mcr.murmol.event;

import mcr.murmol.init.MurmolModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber
public class MurmolPlayerEvents {

    private static final String FLAG_LETTER_GIVEN = "murmol_letter_given";

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        CompoundTag persisted = player.getPersistentData().getCompound("PlayerPersisted");
        if (persisted.getBoolean(FLAG_LETTER_GIVEN)) return;
        // A player already holding a letter is skipped without setting the flag, so this check
        // runs again at every login.
        if (player.getInventory().contains(new ItemStack(MurmolModItems.STRANGE_LETTER.get()))) return;

        // add returns false when the inventory has no room; the flag stays unset and the gift is
        // retried at the next login.
        if (player.getInventory().add(new ItemStack(MurmolModItems.STRANGE_LETTER.get()))) {
            persisted.putBoolean(FLAG_LETTER_GIVEN, true);
            player.getPersistentData().put("PlayerPersisted", persisted);
        }
    }
}
