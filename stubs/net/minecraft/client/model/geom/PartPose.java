// Stand-in for Minecraft: where a model part sits relative to its parent (no rotation here).
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z) {
    public static final PartPose ZERO = new PartPose(0.0F, 0.0F, 0.0F);
}
