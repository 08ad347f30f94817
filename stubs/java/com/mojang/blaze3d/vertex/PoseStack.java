// Stand-in for Minecraft's PoseStack: a real stack of 3D transforms that also records push, pop, translate and scale.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public record Operation(String name, float x, float y, float z) {}

    private final Deque<Pose> poses = new ArrayDeque<>();
    private final List<Operation> operations = new ArrayList<>();

    public PoseStack() {
        this.poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose last = last();
        this.poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
        this.operations.add(new Operation("push", 0.0F, 0.0F, 0.0F));
    }

    public void popPose() {
        if (this.poses.size() <= 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        this.poses.removeLast();
        this.operations.add(new Operation("pop", 0.0F, 0.0F, 0.0F));
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        last().pose.translate(x, y, z);
        this.operations.add(new Operation("translate", x, y, z));
    }

    public void scale(float x, float y, float z) {
        Pose last = last();
        last.pose.scale(x, y, z);
        if (x != y || y != z) {
            last.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
        }
        this.operations.add(new Operation("scale", x, y, z));
    }

    public void mulPose(Quaternionf rotation) {
        Pose last = last();
        last.pose.rotate(rotation);
        last.normal.rotate(rotation);
    }

    public Pose last() {
        return this.poses.getLast();
    }

    public boolean isEmpty() {
        return this.poses.size() == 1;
    }

    public int depth() {
        return this.poses.size() - 1;
    }

    /** Every push, pop, translate and scale made on this stack, in order. */
    public List<Operation> operations() {
        return this.operations;
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return this.pose;
        }

        public Matrix3f normal() {
            return this.normal;
        }
    }
}
