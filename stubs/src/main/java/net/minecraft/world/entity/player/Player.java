// Stand-in for Minecraft 1.21.1's Player; records messages, plain permission level.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    // Stand-in: every message shown to this player (displayClientMessage and sendSystemMessage), oldest first.
    public final List<Component> messages = new ArrayList<>();
    // Stand-in: the player's permission level (0 none, 2 game rules and commands, 4 owner).
    public int permissionLevel;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        gameProfile = profile;
        uuid = profile.getId();
        // The game's constructor puts the player one block higher, at Y + 1.
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    @Override public void sendSystemMessage(Component message) { messages.add(message); }
    public boolean canEat(boolean alwaysEdible) { return abilities.invulnerable || alwaysEdible || foodData.needsFood(); }
    public void stopFallFlying() { fallFlying = false; }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    /**
     * This skips the game's onEquipItem call, which plays equip sounds.
     */
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }
    /**
     * This skips the eat stat and the burp sound that the game's eat adds.
     */
    @Override public ItemStack eat(Level level, ItemStack stack, FoodProperties food) { foodData.eat(food); return super.eat(level, stack, food); }
    /**
     * FoodData never ticks here, so hunger neither drains nor regenerates health, unlike the game.
     */
    @Override public void tick() { super.tick(); cooldowns.tick(); }
}
