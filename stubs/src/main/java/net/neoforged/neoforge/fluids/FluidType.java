// Stand-in for NeoForge's FluidType: only empty (air) and water, which Entity.getEyeInFluidType answers with.
package net.neoforged.neoforge.fluids;

public class FluidType {
    // Stand-in constants (the game's come from its fluid registry).
    public static final FluidType EMPTY = new FluidType(), WATER = new FluidType();

    public boolean isAir() { return this == EMPTY; }
}
