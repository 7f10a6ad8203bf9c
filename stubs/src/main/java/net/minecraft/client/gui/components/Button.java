// Stand-in for Minecraft 1.21.1's Button: bounds, message and onPress; a left click inside presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Button implements GuiEventListener, Renderable {
    private final Component message;
    private final OnPress onPress;
    private final int x, y, width, height;
    public boolean active = true, visible = true;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        this.x = x; this.y = y; this.width = width; this.height = height;
        this.message = message; this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void onPress() { onPress.onPress(this); }

    public Component getMessage() { return message; }

    public int getX() { return x; }

    public int getY() { return y; }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!active || !visible || button != 0
                || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        // No click sound plays here, while the game's widget plays one before calling onPress.
        onPress();
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        // This stub draws a flat grey fill where the game draws the button's sprite.
        g.fill(x, y, x + width, y + height, 0xFF404040);
        g.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2,
                active ? 0xFFFFFF : 0xA0A0A0);
    }

    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public Button build() { return new Button(x, y, width, height, message, onPress); }
    }
}
