// Stand-in for Minecraft 1.21.1's MutableComponent: literal or translated text, style, siblings.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public String getKey() { return key; }
    private String own() {
        if (key == null) return text;
        String pattern = Language.getInstance().getOrDefault(key);
        Object[] a = Arrays.stream(args).map(o -> o instanceof Component c ? c.getString() : o).toArray();
        try { return String.format(pattern, a); } catch (IllegalFormatException e) { return pattern; }
    }
    @Override public String getString() { StringBuilder b = new StringBuilder(own()); siblings.forEach(s -> b.append(s.getString())); return b.toString(); }
    @Override public Style getStyle() { return style; }
    @Override public FormattedCharSequence getVisualOrderText() {
        List<FormattedCharSequence> parts = new ArrayList<>(List.of(FormattedCharSequence.forward(own(), style)));
        // Siblings keep only their own style here; in the game they inherit unset style from this
        // component, so a parent's colour carries over.
        siblings.forEach(s -> parts.add(s.getVisualOrderText()));
        return sink -> parts.stream().allMatch(p -> p.accept(sink));
    }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent setStyle(Style s) { style = s; return this; }
    @Override public String toString() { return key != null ? "translation{key='" + key + "', args=" + Arrays.toString(args) + "}" : "literal{" + text + "}"; }
}
