// Stand-in for NeoForge's Dist: the two physical sides.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
