// Stand-in for Minecraft 1.21.1's GameRules: typed rules; set(v, server) runs the callback.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Type<?>> TYPES = new LinkedHashMap<>();
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public static synchronized <T extends Value<T>> Key<T> register(String id, Category category, Type<T> type) {
        Key<T> key = new Key<>(id, category);
        if (TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + id);
        return key;
    }
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> TYPES.get(k).constructor.get()); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }
    public int getInt(Key<IntegerValue> key) { return getRule(key).get(); }

    public enum Category { PLAYER, UPDATES, CHAT, DROPS, MISC, MOBS, SPAWNING }

    /**
     * Keys are equal only when both id and category match, while the game's keys compare by id
     * alone, so there the same id under another category is also a duplicate.
     */
    public record Key<T extends Value<T>>(String getId, Category getCategory) {}

    public static class Type<T extends Value<T>> {
        final Supplier<T> constructor;
        Type(Supplier<T> constructor) { this.constructor = constructor; }
    }

    public abstract static class Value<T extends Value<T>> {
        private final BiConsumer<MinecraftServer, T> callback;
        protected Value(BiConsumer<MinecraftServer, T> callback) { this.callback = callback; }
        @SuppressWarnings("unchecked")
        protected void onChanged(MinecraftServer server) { if (server != null) callback.accept(server, (T) this); }
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;
        BooleanValue(boolean value, BiConsumer<MinecraftServer, BooleanValue> callback) { super(callback); this.value = value; }
        public static Type<BooleanValue> create(boolean def) { return create(def, (s, v) -> {}); }
        public static Type<BooleanValue> create(boolean def, BiConsumer<MinecraftServer, BooleanValue> callback) { return new Type<>(() -> new BooleanValue(def, callback)); }
        public boolean get() { return value; }
        public void set(boolean v, MinecraftServer server) { value = v; onChanged(server); }
        @Override public String toString() { return String.valueOf(value); }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;
        IntegerValue(int value, BiConsumer<MinecraftServer, IntegerValue> callback) { super(callback); this.value = value; }
        public static Type<IntegerValue> create(int def) { return create(def, (s, v) -> {}); }
        public static Type<IntegerValue> create(int def, BiConsumer<MinecraftServer, IntegerValue> callback) { return new Type<>(() -> new IntegerValue(def, callback)); }
        public int get() { return value; }
        public void set(int v, MinecraftServer server) { value = v; onChanged(server); }
        @Override public String toString() { return String.valueOf(value); }
    }
}
