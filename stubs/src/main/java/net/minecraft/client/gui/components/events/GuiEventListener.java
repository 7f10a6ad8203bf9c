// Stand-in for Minecraft 1.21.1's GuiEventListener: a widget that can take a click.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
}
