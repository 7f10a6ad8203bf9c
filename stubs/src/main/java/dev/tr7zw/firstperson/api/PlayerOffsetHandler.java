// Stand-in for First Person Model's PlayerOffsetHandler: moves the first-person body model.
package dev.tr7zw.firstperson.api;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.phys.Vec3;

public interface PlayerOffsetHandler {
    // original: the offset FPM computed; current: after the handlers run so far. Returns the new one.
    Vec3 applyOffset(AbstractClientPlayer entity, float delta, Vec3 original, Vec3 current);
}
