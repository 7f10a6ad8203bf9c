// Stand-in for Minecraft 1.21.1's ResourceLocation: a "namespace:path" id.
package net.minecraft.resources;

/**
 * No character checks; the game rejects invalid ids with ResourceLocationException.
 */
public record ResourceLocation(String getNamespace, String getPath) {
    public static ResourceLocation fromNamespaceAndPath(String ns, String path) { return new ResourceLocation(ns, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }
    public static ResourceLocation parse(String id) { int i = id.indexOf(':'); return i < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, i), id.substring(i + 1)); }
    public String toLanguageKey(String type) { return type + "." + getNamespace + "." + getPath.replace('/', '.'); }
    @Override public String toString() { return getNamespace + ":" + getPath; }
}
