// Stand-in for Minecraft 1.21.1's FormattedCharSequence.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> text.codePoints().allMatch(new java.util.function.IntPredicate() {
            int i;
            public boolean test(int cp) { boolean go = sink.accept(i, style, cp); i += Character.charCount(cp); return go; }
        });
    }
}
