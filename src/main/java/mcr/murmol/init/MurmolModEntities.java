/*
 * Registers the NPC entity type as murmol:npc in the MISC category with a 0.6 by 1.8 hitbox; the
 * holder resolves once MurmolMod attaches REGISTRY to the mod bus.
 */
package mcr.murmol.init;

import mcr.murmol.entity.MurmolNpcEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MurmolModEntities {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "murmol");

    public static final DeferredHolder<EntityType<?>, EntityType<MurmolNpcEntity>> NPC = REGISTRY.register("npc",
            () -> EntityType.Builder.<MurmolNpcEntity>of(MurmolNpcEntity::new, MobCategory.MISC).sized(0.6F, 1.8F).build("npc"));
}
