package mcr.murmol.mixin;

import mcr.murmol.feral.FormDiet;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Applies a feral player's diet to the food Player's own eat feeds and passes on to LivingEntity's.
 */
@Mixin(Player.class)
public abstract class PlayerFoodPropertiesMixin {

	/** Ordinary eating (Item.finishUsingItem) passes the food's properties to the three-argument eat. */
	@ModifyVariable(method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/food/FoodProperties;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), argsOnly = true)
	private FoodProperties murmol$applyFormDietToFood(FoodProperties food, Level level, ItemStack foodStack) {
		FoodProperties diet = (Object) this instanceof Player player ? FormDiet.dietFood(player, foodStack) : null;
		return diet != null ? diet : food;
	}

}
