// Stand-in for Minecraft 1.21.1's MultiBufferSource: passed through to renderers, never drawn into.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
