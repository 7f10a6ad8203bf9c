// Stand-in for Minecraft 1.21.1's StateDefinition: a block's properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Turns a list of properties into a default state.
 */
public class StateDefinition<O, S> {
    private final Block owner;
    private final List<Property<?>> properties;

    private StateDefinition(Block owner, List<Property<?>> properties) { this.owner = owner; this.properties = properties; }

    public BlockState any() {
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>();
        for (Property<?> p : properties) m.put(p, p.getPossibleValues().get(0));
        return new BlockState(owner, m);
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        /**
         * This does no checks, while Minecraft's add throws on a duplicate or badly named
         * property.
         */
        public Builder<O, S> add(Property<?>... ps) { properties.addAll(List.of(ps)); return this; }
        public StateDefinition<Block, BlockState> create(Block owner) { return new StateDefinition<>(owner, List.copyOf(properties)); }
    }
}
