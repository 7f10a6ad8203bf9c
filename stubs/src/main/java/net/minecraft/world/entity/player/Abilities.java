// Stand-in for Minecraft 1.21.1's Abilities: plain flags.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, instabuild;
}
