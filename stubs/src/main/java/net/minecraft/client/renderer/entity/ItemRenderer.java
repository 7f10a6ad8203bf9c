// Stand-in for Minecraft 1.21.1's ItemRenderer: renderStatic records the stack, context and pose matrix.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose) {}

    // Stand-in: every renderStatic call, oldest first.
    public final List<Rendered> rendered = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int seed) {
        // Light, overlay, buffer, level and seed are ignored, while the game draws the model with
        // them.
        rendered.add(new Rendered(stack, context, new Matrix4f(poseStack.last().pose())));
    }
}
