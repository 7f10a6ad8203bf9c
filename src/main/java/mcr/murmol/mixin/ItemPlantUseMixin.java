/*
 * Lets a player in a feral form with the PLANT diet eat plant items by using them. At the head of
 * Item.use, when FeralFormManager reports a feral form with FormDiet.PLANT and
 * FormDiet.isPlantFood accepts the held stack, hunger is applied on the server, the sound and
 * swing run, and use is cancelled with a sided success. Other items, forms and diets fall through
 * to the normal use.
 */
package mcr.murmol.mixin;

import mcr.murmol.feral.FeralForm;
import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.feral.FormDiet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public abstract class ItemPlantUseMixin {

	@Inject(method = "use", at = @At("HEAD"), cancellable = true)
	private void murmol$plantBlockEat(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
		ItemStack stack = player.getItemInHand(hand);
		// The form is dereferenced without a null check, so getForm must return a form for every
		// player.
		FeralForm form = FeralFormManager.getForm(player);
		if (form.isFeral() && form.getDiet() == FormDiet.PLANT && FormDiet.isPlantFood(stack)) {
			// Food is applied only on the server and only when hunger is not full, so it is not
			// applied twice and nothing is eaten at full hunger.
			if (!level.isClientSide && player.getFoodData().needsFood())
				player.eat(level, stack);
			// Always play the eating sound and swing on both sides, even if hunger is full
			level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GENERIC_EAT, SoundSource.PLAYERS, 0.5F + 0.5F * player.getRandom().nextFloat(), player.getRandom().nextFloat() * 0.1F + 0.9F);
			player.swing(hand, true);
			// sidedSuccess yields SUCCESS on the client and CONSUME on the server, and setting it
			// skips the item's own use.
			cir.setReturnValue(InteractionResultHolder.sidedSuccess(stack, level.isClientSide()));
		}
	}

}
