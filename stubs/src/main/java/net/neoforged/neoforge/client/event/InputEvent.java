// Stand-in for NeoForge's InputEvent: only the key event the host posts for a key press.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
        private final int key, action;

        // action: 0 release, 1 press, 2 repeat (GLFW).
        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.action = action;
        }

        public int getKey() { return key; }

        public int getAction() { return action; }
    }
}
