// Stand-in for Minecraft 1.21.1's Direction: the six block faces with their steps.
package net.minecraft.core;

import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int sx, sy, sz;

    Direction(int sx, int sy, int sz) { this.sx = sx; this.sy = sy; this.sz = sz; }

    public int getStepX() { return sx; }
    public int getStepY() { return sy; }
    public int getStepZ() { return sz; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    /**
     * UP and DOWN return themselves here; the game throws IllegalStateException for them.
     */
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    public static Direction fromYRot(double yRot) { return List.of(SOUTH, WEST, NORTH, EAST).get((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
}
