// Stand-in for NeoForge SPI's IModFileInfo: only the version string of a mod file.
package net.neoforged.neoforgespi.language;

public interface IModFileInfo {
    String versionString();
}
