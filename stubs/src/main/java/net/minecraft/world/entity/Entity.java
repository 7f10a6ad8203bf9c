// Stand-in for Minecraft 1.21.1's Entity: the members called, state in plain fields.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    public float yRotO, xRotO, fallDistance;
    public int tickCount;
    private boolean onGround, removed, shiftKeyDown;
    protected boolean wasTouchingWater;
    private final CompoundTag persistentData = new CompoundTag();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    protected final RandomSource random = RandomSource.create();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource getRandom() { return random; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); yRotO = this.yRot = yRot; xRotO = this.xRot = xRot; }
    public void moveTo(Vec3 v, float yRot, float xRot) { moveTo(v.x, v.y, v.z, yRot, xRot); }
    public float getYRot() { return yRot; }
    public void setYRot(float v) { yRot = v; }
    public float getXRot() { return xRot; }
    public void setXRot(float v) { xRot = v; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    /**
     * Ignored here: no motion is kept, unlike the game, which stores it and moves the entity by
     * it.
     */
    public void setDeltaMovement(Vec3 v) {}
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean v) { onGround = v; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    public boolean isInWater() { return wasTouchingWater; }
    // Stand-in: puts the entity in water or takes it out.
    public void setInWater(boolean v) { wasTouchingWater = v; }
    public FluidType getEyeInFluidType() { return wasTouchingWater ? FluidType.WATER : FluidType.EMPTY; }
    public float getEyeHeight() { return type.getHeight() * 0.85f * getScale(); }
    public float getScale() { return 1f; }
    public AABB getBoundingBox() { double w = type.getWidth() * getScale() / 2; return new AABB(x - w, y, z - w, x + w, y + type.getHeight() * getScale(), z + w); }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }

    public void tick() { tickCount++; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    // As in the game, a plain entity is not hit by the crosshair.
    public boolean isPickable() { return false; }
    public boolean isRemoved() { return removed; }
    /**
     * Passengers stay on a discarded vehicle here, unlike the game, which also dismounts them.
     */
    public void discard() { removed = true; stopRiding(); }
    public boolean isAlive() { return !removed; }
    /**
     * Always null here, unlike the game, which returns the name set on the entity.
     */
    public Component getCustomName() { return null; }
    public Component getName() { return Component.translatable(type.getDescriptionId()); }
    public Component getDisplayName() { return getName(); }
    public void sendSystemMessage(Component message) {}
    public CompoundTag getPersistentData() { return persistentData; }

    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public boolean isPassenger() { return vehicle != null; }
    public boolean startRiding(Entity v) {
        // Refuses while already riding, unlike the game, which dismounts first; the game's checks
        // against riding loops and passenger limits are not made.
        if (v == this || vehicle != null) return false;
        (vehicle = v).passengers.add(this);
        return true;
    }
    public void stopRiding() { if (vehicle != null) vehicle.passengers.remove(this); vehicle = null; }

    /**
     * Only the UUID and subclass data are read here, unlike the game, which also restores
     * position, rotation, motion and more.
     */
    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " @ " + position() + "]"; }
}
