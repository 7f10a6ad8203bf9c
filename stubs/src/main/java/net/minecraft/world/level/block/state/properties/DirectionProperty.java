// Stand-in for Minecraft 1.21.1's DirectionProperty.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Limited to the directions given, in order.
 */
public class DirectionProperty extends Property<Direction> {
    private DirectionProperty(String name, Direction... values) { super(name, Direction.class, java.util.List.of(values)); }

    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, values); }
}
