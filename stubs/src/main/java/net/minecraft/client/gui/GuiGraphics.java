// Stand-in for Minecraft 1.21.1's GuiGraphics: records every fill, string and item it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    // For centred strings x is the centre.
    public record Text(String text, int x, int y, int color, boolean centred) {}
    public record ItemAt(ItemStack stack, int x, int y) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> strings = new ArrayList<>();
    public final List<ItemAt> items = new ArrayList<>();
    private final int width, height;

    public GuiGraphics() { this(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT); }

    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }

    public int guiWidth() { return width; }

    public int guiHeight() { return height; }

    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }

    /**
     * The shadow flag is ignored and not recorded, while the game's GuiGraphics draws a drop
     * shadow when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(new Text(text, x, y, color, false));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, Font.plain(text), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        strings.add(new Text(text, x, y, color, true));
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) { items.add(new ItemAt(stack, x, y)); }

    /**
     * Scissor calls do nothing here, so recorded fills, strings and items are never clipped. The
     * game's GuiGraphics clips drawing to the rectangle.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}
}
