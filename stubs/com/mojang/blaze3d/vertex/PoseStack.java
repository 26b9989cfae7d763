// Stand-in for Minecraft: the Blaze3D stack of transforms, here translations only.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[3]);
    }

    public void pushPose() {
        stack.push(stack.peek().clone());
    }

    public void popPose() {
        stack.pop();
    }

    public void translate(float x, float y, float z) {
        float[] t = stack.peek();
        t[0] += x;
        t[1] += y;
        t[2] += z;
    }

    /** The current translation {x, y, z}, read by GuiGraphics and ModelPart. */
    public float[] translation() {
        return stack.peek().clone();
    }
}
