// Stand-in for Minecraft 1.21.1's EntityType: a factory with a size.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * Eyes sit at 0.85 of the height here (1.53), unlike the game, where the player's eye height
     * is 1.62.
     */
    public static final EntityType<Player> PLAYER = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("player"),
            Builder.<Player>of(null, MobCategory.MISC).sized(0.6f, 1.8f).build("player"));
    private final EntityFactory<T> factory;
    private final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) { this.factory = factory; this.width = width; this.height = height; }

    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this); return id == null ? "entity.unregistered" : id.toLanguageKey("entity"); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here, unlike the game, which keeps it on the type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }
}
