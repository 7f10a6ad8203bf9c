package mcr.murmol.mixin;

import mcr.murmol.feral.FeralForm;
import mcr.murmol.feral.FeralFormManager;
import mcr.murmol.feral.FormDiet;
import mcr.murmol.init.MurmolModGameRules;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies a feral player's diet whenever they eat. Non-player entities always keep vanilla eating.
 */
@Mixin(LivingEntity.class)
public abstract class ItemFoodPropertiesMixin {

	@Inject(method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true)
	private void murmol$applyFormDiet(Level level, ItemStack foodStack, CallbackInfoReturnable<ItemStack> cir) {
		if (!((Object) this instanceof Player player))
			return;
		FeralForm form = FeralFormManager.getForm(player);
		if (!form.isFeral() || form.getDiet() == FormDiet.OMNIVORE)
			return; // non-feral and omnivore forms keep vanilla food behaviour
		// Plant food is checked before the gamerule, so it bypasses the strict-diet switch
		// entirely.
		if (FormDiet.isPlantFood(foodStack)) {
			// Plant food always uses the plant food properties, regardless of gamerule.
			cir.setReturnValue(((LivingEntity) (Object) this).eat(level, foodStack, FormDiet.plantFood()));
			return;
		}
		// The plant diet is always enforced; other diets only when the strict diet gamerule is on
		boolean enforce = form.getDiet() == FormDiet.PLANT || player.level().getGameRules().getBoolean(MurmolModGameRules.STRICT_DIET);
		if (!enforce)
			return;
		// Items with no food properties are never redirected and fall through to vanilla.
		FoodProperties foodProperties = foodStack.getFoodProperties(player);
		if (foodProperties != null && !FormDiet.matches(form.getDiet(), player, foodStack)) {
			// Food outside the diet is still eaten, but with the bad food properties instead of
			// its own.
			cir.setReturnValue(((LivingEntity) (Object) this).eat(level, foodStack, FormDiet.badFood()));
		}
	}

}
