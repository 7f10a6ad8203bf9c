package mcr.richi.game;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Entity types that can join a table, each with the adapter that wraps such an entity.
 */
public final class MahjongParticipantRegistry {
    private static final Map<EntityType<?>, Function<Entity, MahjongParticipant>> FACTORIES = new ConcurrentHashMap<>();

    private MahjongParticipantRegistry() {}

    /** A later registration for the same type replaces the earlier one. */
    public static void register(EntityType<?> type, Function<Entity, MahjongParticipant> factory) {
        FACTORIES.put(type, factory);
    }

    /** The participant for this entity, or null when its type is not registered. */
    public static MahjongParticipant of(Entity entity) {
        if (entity == null) return null;
        Function<Entity, MahjongParticipant> f = FACTORIES.get(entity.getType());
        return f == null ? null : f.apply(entity);
    }
}
