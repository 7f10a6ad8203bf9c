// Stand-in for Minecraft 1.21.1's PoseStack: a real stack of joml Matrix4f poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.add(new Pose(new Matrix4f())); }

    public void translate(double x, double y, double z) { last().pose.translate((float) x, (float) y, (float) z); }

    /**
     * Only the position matrix turns here; Minecraft's pose also keeps a normal matrix that
     * rotates with it.
     */
    public void mulPose(Quaternionf rotation) { last().pose.rotate(rotation); }

    public void pushPose() { poses.addLast(new Pose(new Matrix4f(last().pose))); }

    public void popPose() { poses.removeLast(); }

    public Pose last() { return poses.getLast(); }

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f pose() { return pose; }
    }
}
