// Stand-in for Minecraft 1.21.1's HorizontalDirectionalBlock: FACING.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Gives subclasses a four-way facing property.
 */
public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    protected HorizontalDirectionalBlock(Properties properties) { super(properties); }
}
