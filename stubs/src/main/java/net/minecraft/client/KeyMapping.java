// Stand-in for Minecraft 1.21.1's KeyMapping: a key with a queue of presses (consumeClick).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    // Stand-in: queue one press of this key.
    public void click() { clickCount++; }

    // Stand-in for click(InputConstants.Key): queue a press on every mapping bound to this GLFW key.
    public static void click(int keyCode) {
        for (KeyMapping k : ALL) if (k.keyCode == keyCode) k.click();
    }
}
