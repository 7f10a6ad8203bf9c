// Stand-in for Minecraft 1.21.1's CustomData: a CompoundTag, copied in and out.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

public record CustomData(CompoundTag getUnsafe) {
    public static CustomData of(CompoundTag tag) { return new CustomData(tag.copy()); }
    public CompoundTag copyTag() { return getUnsafe.copy(); }
}
