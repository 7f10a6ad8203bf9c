// Stand-in for NeoForge's ScreenEvent: only Init.Post, posted by Screen.init so listeners can add widgets.
package net.neoforged.neoforge.client.event;

import java.util.function.Consumer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) { this.screen = screen; }

    public Screen getScreen() { return screen; }

    public abstract static class Init extends ScreenEvent {
        private final Consumer<GuiEventListener> add;

        protected Init(Screen screen, Consumer<GuiEventListener> add) {
            super(screen);
            this.add = add;
        }

        /**
         * Only adds a widget; this stub keeps no listener list and has no removeListener, unlike
         * NeoForge's Init.
         */
        public void addListener(GuiEventListener listener) { add.accept(listener); }

        public static class Post extends Init {
            public Post(Screen screen, Consumer<GuiEventListener> add) { super(screen, add); }
        }
    }
}
