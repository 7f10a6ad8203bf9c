// Stand-in for Minecraft 1.21.1's Resource: one resource file, opened from its URL.
package net.minecraft.server.packs.resources;

public record Resource(java.net.URL url) {
    public java.io.InputStream open() throws java.io.IOException { return url.openStream(); }
}
