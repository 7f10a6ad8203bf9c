// Stand-in for First Person Model's FirstPersonAPI: keeps the registered offset handlers and the rendering flag.
package dev.tr7zw.firstperson.api;

import java.util.ArrayList;
import java.util.List;

public final class FirstPersonAPI {
    private static final List<PlayerOffsetHandler> HANDLERS = new ArrayList<>();
    // Stand-in: set by a run or test while "rendering" the player in first person.
    public static boolean renderingPlayer;

    private FirstPersonAPI() {}

    public static void registerPlayerHandler(PlayerOffsetHandler handler) {
        HANDLERS.add(handler);
    }

    // Stand-in: the registered handlers, in order.
    public static List<PlayerOffsetHandler> getPlayerOffsetHandlers() {
        return HANDLERS;
    }

    public static boolean isRenderingPlayer() {
        return renderingPlayer;
    }
}
