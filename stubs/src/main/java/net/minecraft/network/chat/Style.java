// Stand-in for Minecraft 1.21.1's Style: only the text colour.
package net.minecraft.network.chat;

public record Style(Integer getColor) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF); }
}
