// Stand-in for Minecraft 1.21.1's Font: every char is 6 px wide; split wraps by words (else chars) keeping styles.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /**
     * Every code point is counted here, section-sign formatting codes included. The game's Font
     * skips those codes when it measures text.
     */
    public int width(String text) { return CHAR_WIDTH * text.codePointCount(0, text.length()); }

    public int width(Component text) { return width(text.getString()); }

    public int width(FormattedCharSequence text) { return width(plain(text)); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int n = Math.max(0, maxWidth / CHAR_WIDTH);
        return n >= text.codePointCount(0, text.length()) ? text : text.substring(0, text.offsetByCodePoints(0, n));
    }

    // Greedy wrap: break at the last space that fits (the space is dropped), else at the width; '\n' always breaks.
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<Integer> cps = new ArrayList<>();
        List<Style> styles = new ArrayList<>();
        text.getVisualOrderText().accept((i, style, cp) -> { cps.add(cp); styles.add(style); return true; });
        int max = Math.max(1, maxWidth / CHAR_WIDTH), n = cps.size(), start = 0;
        List<FormattedCharSequence> lines = new ArrayList<>();
        while (start < n) {
            int end = start, space = -1;
            while (end < n && cps.get(end) != '\n' && end - start < max) {
                if (cps.get(end) == ' ') space = end;
                end++;
            }
            int next = end;
            if (end < n && (cps.get(end) == '\n' || cps.get(end) == ' ')) next = end + 1;
            else if (end < n && space > start) { end = space; next = space + 1; }
            lines.add(line(cps.subList(start, end), styles.subList(start, end)));
            start = next;
        }
        return lines;
    }

    private static FormattedCharSequence line(List<Integer> cps, List<Style> styles) {
        int[] c = cps.stream().mapToInt(Integer::intValue).toArray();
        Style[] s = styles.toArray(new Style[0]);
        return sink -> {
            for (int i = 0; i < c.length; i++) if (!sink.accept(i, s[i], c[i])) return false;
            return true;
        };
    }

    static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((i, style, cp) -> { sb.appendCodePoint(cp); return true; });
        return sb.toString();
    }
}
