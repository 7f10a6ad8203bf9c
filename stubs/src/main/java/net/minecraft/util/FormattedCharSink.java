// Stand-in for Minecraft 1.21.1's FormattedCharSink: receives styled code points.
package net.minecraft.util;

public interface FormattedCharSink {
    boolean accept(int index, net.minecraft.network.chat.Style style, int codePoint);
}
