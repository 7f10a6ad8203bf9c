// Stand-in for Minecraft 1.21.1's SynchedEntityData: only the builder type that entities define their data on.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {}
}
