// Stand-in for Minecraft 1.21.1's BlockState: real property values; runs the block's hooks.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Each setValue builds a new record, so states match by equals, not by ==.
 */
public record BlockState(Block getBlock, Map<Property<?>, Comparable<?>> values) {
    public boolean is(Block b) { return getBlock == b; }
    public boolean isAir() { return getBlock.properties.air; }
    /**
     * True only for air here; Minecraft uses the block's replaceable flag.
     */
    public boolean canBeReplaced() { return isAir(); }
    /**
     * Minecraft checks the block's shape against the face; here any colliding block counts.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction dir) { return !getBlock.properties.noCollision; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!hasProperty(p)) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + getBlock);
        return p.getValueClass().cast(values.get(p));
    }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        if (!hasProperty(p) || !p.getPossibleValues().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + getBlock);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, v);
        return new BlockState(getBlock, m);
    }
    public void onPlace(Level level, BlockPos pos, BlockState old, boolean moved) { getBlock.onPlace(this, level, pos, old, moved); }
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { getBlock.onRemove(this, level, pos, newState, moved); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return getBlock.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }
    @Override public String toString() { return getBlock + (values.isEmpty() ? "" : values.toString()); }
}
