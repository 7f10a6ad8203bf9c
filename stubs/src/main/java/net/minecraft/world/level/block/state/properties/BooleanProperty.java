// Stand-in for Minecraft 1.21.1's BooleanProperty.
package net.minecraft.world.level.block.state.properties;

/**
 * Values are true, then false.
 */
public class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) { super(name, Boolean.class, java.util.List.of(true, false)); }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
