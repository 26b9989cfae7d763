// Stand-in for Minecraft: a baked model part with its boxes and named children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

public final class ModelPart {
    /** Offset from the parent, in model pixels (1/16 block). */
    public float x;
    public float y;
    public float z;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        render(poseStack, consumer, packedLight, packedOverlay, -1);
    }

    /** Emits each cube's vertices at their position in the pose, then the children's. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        float[] origin = poseStack.translation();
        for (Cube cube : cubes) {
            cube.emit(consumer, origin);
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, consumer, packedLight, packedOverlay, color);
        }
        poseStack.popPose();
    }

    /** An axis-aligned box between two corners, in model pixels. */
    public record Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        /** Six faces (each axis at its low and high side), four corners each: 24 vertices. */
        void emit(VertexConsumer consumer, float[] origin) {
            float[] min = {minX, minY, minZ};
            float[] max = {maxX, maxY, maxZ};
            for (int axis = 0; axis < 3; axis++) {
                for (int side = 0; side < 2; side++) {
                    for (int corner = 0; corner < 4; corner++) {
                        float[] p = new float[3];
                        for (int i = 0, bit = 0; i < 3; i++) {
                            boolean high = i == axis ? side == 1 : (corner >> bit++ & 1) == 1;
                            p[i] = origin[i] + (high ? max[i] : min[i]) / 16.0F;
                        }
                        consumer.addVertex(p[0], p[1], p[2]);
                    }
                }
            }
        }
    }
}
