/*
 * Routes what a player eats through FormDiet. At the head of LivingEntity.eat it asks
 * FormDiet.dietFood for replacement food properties; when it gets one, it eats the stack with
 * those properties and returns that result in place of the normal path. Non-player entities and a
 * null answer leave eating unchanged.
 */
package mcr.murmol.mixin;

import mcr.murmol.feral.FormDiet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class ItemFoodPropertiesMixin {

	@Inject(method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true)
	private void murmol$applyFormDiet(Level level, ItemStack foodStack, CallbackInfoReturnable<ItemStack> cir) {
		if (!((Object) this instanceof Player player))
			return;
		FoodProperties diet = FormDiet.dietFood(player, foodStack);
		// A null diet lets the original eat run; otherwise the three-argument eat is used and its
		// result cancels the original.
		if (diet != null)
			cir.setReturnValue(player.eat(level, foodStack, diet));
	}

}
