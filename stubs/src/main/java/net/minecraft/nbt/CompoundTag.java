// Stand-in for Minecraft 1.21.1's CompoundTag: a real map of plain Java values.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> map = new LinkedHashMap<>();

    private Number num(String k) { return map.get(k) instanceof Number n ? n : 0; }

    public void putString(String k, String v) { map.put(k, v); }
    public void putInt(String k, int v) { map.put(k, v); }
    public void putBoolean(String k, boolean v) { map.put(k, (byte) (v ? 1 : 0)); }
    public void putUUID(String k, UUID v) { map.put(k, v); }
    public void put(String k, CompoundTag v) { map.put(k, v); }
    public String getString(String k) { return map.get(k) instanceof String s ? s : ""; }
    public int getInt(String k) { return num(k).intValue(); }
    public boolean getBoolean(String k) { return num(k).intValue() != 0; }
    public UUID getUUID(String k) { return (UUID) map.get(k); }
    public boolean hasUUID(String k) { return map.get(k) instanceof UUID; }
    public CompoundTag getCompound(String k) { return map.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public boolean contains(String k) { return map.containsKey(k); }
    public void remove(String k) { map.remove(k); }
    public boolean isEmpty() { return map.isEmpty(); }
    public CompoundTag copy() { CompoundTag c = new CompoundTag(); map.forEach((k, v) -> c.map.put(k, v instanceof CompoundTag t ? t.copy() : v)); return c; }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    /**
     * Prints Java map syntax, not the game's SNBT text.
     */
    @Override public String toString() { return map.toString(); }
}
