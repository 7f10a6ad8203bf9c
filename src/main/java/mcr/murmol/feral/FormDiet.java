package mcr.murmol.feral;

import mcr.murmol.init.MurmolModGameRules;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.BigDripleafBlock;
import net.minecraft.world.level.block.BigDripleafStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.ChorusPlantBlock;
import net.minecraft.world.level.block.GlowLichenBlock;
import net.minecraft.world.level.block.GrowingPlantBlock;
import net.minecraft.world.level.block.HugeMushroomBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.MossBlock;
import net.minecraft.world.level.block.PumpkinBlock;
import net.minecraft.world.level.block.SporeBlossomBlock;
import net.minecraft.world.level.block.SugarCaneBlock;

public enum FormDiet {

    /** Eats anything. */
    OMNIVORE,

    /** Carnivore: meat only. */
    CARNIVORE,

    /** Herbivore: vegetables only. */
    HERBIVORE,

    /** Plant diet: vegetables. */
    PLANT;

    /** murmol:diet/meat item tag. */
    private static final TagKey<Item> MEAT =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("murmol", "diet/meat"));

    /** murmol:diet/vegetable item tag. */
    private static final TagKey<Item> VEGETABLE =
            ItemTags.create(ResourceLocation.fromNamespaceAndPath("murmol", "diet/vegetable"));

    /** Whether the stack fits the given diet. */
    public static boolean matches(FormDiet diet, Player player, ItemStack stack) {
        // The switch must cover every constant; adding one to the enum without a case here fails
        // to compile. HERBIVORE and PLANT currently use the same tag.
        return switch (diet) {
            case OMNIVORE -> true;
            case CARNIVORE -> stack.is(MEAT);
            case HERBIVORE -> stack.is(VEGETABLE);
            case PLANT -> stack.is(VEGETABLE);
        };
    }

    /**
     * The food properties a feral player eats the stack with instead of its own, or null when its
     * own apply. The eat injectors of ItemFoodPropertiesMixin and PlayerFoodPropertiesMixin share it.
     */
    public static FoodProperties dietFood(Player player, ItemStack foodStack) {
        FeralForm form = FeralFormManager.getForm(player);
        if (!form.isFeral() || form.getDiet() == FormDiet.OMNIVORE)
            return null; // non-feral and omnivore forms keep vanilla food behaviour
        // Plant food is checked before the gamerule, so it bypasses the strict-diet switch
        // entirely.
        if (FormDiet.isPlantFood(foodStack)) {
            // Plant food always uses the plant food properties, regardless of gamerule.
            return FormDiet.plantFood();
        }
        // The plant diet is always enforced; other diets only when the strict diet gamerule is on
        boolean enforce = form.getDiet() == FormDiet.PLANT || player.level().getGameRules().getBoolean(MurmolModGameRules.STRICT_DIET);
        if (!enforce)
            return null;
        // Items with no food properties are never redirected and fall through to vanilla.
        FoodProperties foodProperties = foodStack.getFoodProperties(player);
        if (foodProperties != null && !FormDiet.matches(form.getDiet(), player, foodStack)) {
            // Food outside the diet is still eaten, but with the bad food properties instead of
            // its own.
            return FormDiet.badFood();
        }
        return null;
    }

    /** Food properties for eating a plant: nutrition 3, saturation modifier 0.6. */
    public static FoodProperties plantFood() {
        // Saturation comes from nutrition times modifier times 2, so 3 * 0.6 * 2 = 3.6.
        return new FoodProperties.Builder().nutrition(3).saturationModifier(0.6f).build();
    }

    /** Whether the stack is a block item (excluding ItemNameBlockItem) whose block is a plant. */
    public static boolean isPlantFood(ItemStack stack) {
        var item = stack.getItem();
        // ItemNameBlockItem covers items such as seeds and carrots that place crop blocks. Since
        // crops are BushBlocks, they would otherwise count as plant food here.
        if (!(item instanceof BlockItem blockItem) || item instanceof ItemNameBlockItem) return false;
        return isPlantBlock(blockItem.getBlock());
    }

    /** Whether the block counts as a plant. */
    public static boolean isPlantBlock(Block block) {
        // BushBlock already covers flowers, saplings, grass and crops. Moss carpet and melon are
        // matched by identity, because a class check on moss carpet would also match wool carpets.
        return block instanceof BushBlock
                || block instanceof GrowingPlantBlock
                || block instanceof LeavesBlock
                || block instanceof MossBlock
                || block == Blocks.MOSS_CARPET
                || block instanceof SporeBlossomBlock
                || block instanceof SugarCaneBlock
                || block instanceof BambooStalkBlock
                || block instanceof CactusBlock
                || block instanceof ChorusFlowerBlock
                || block instanceof ChorusPlantBlock
                || block instanceof HugeMushroomBlock
                || block instanceof GlowLichenBlock
                || block instanceof PumpkinBlock
                || block == Blocks.MELON
                || block instanceof BigDripleafBlock
                || block instanceof BigDripleafStemBlock;
    }

    /** Food that doesn't fit the diet: nutrition 1, always Hunger, 50% chance of Poison. */
    public static FoodProperties badFood() {
        // 600 ticks is 30 seconds, and amplifier 0 is level I. Chances are per eating: Hunger 1.0
        // (always), Poison 0.5.
        return new FoodProperties.Builder().nutrition(1)
                .effect(() -> new MobEffectInstance(MobEffects.HUNGER, 600, 0), 1.0f)
                .effect(() -> new MobEffectInstance(MobEffects.POISON, 600, 0), 0.5f)
                .build();
    }
}
