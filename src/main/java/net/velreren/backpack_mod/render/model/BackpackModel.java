package net.velreren.backpack_mod.render.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;
import net.velreren.backpack_mod.BackpackMod;

/**
 * The backpack worn on the back, shared by BackpackLayer and BackpackCuriosRender. Boxes are in
 * the body's space, where the back of the body is at z = 2, so the pack starts there.
 */
public class BackpackModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * Registered in BackpackModClient.registerLayers; baking it before then fails.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(BackpackMod.id("backpack"), "main");

    private final ModelPart root;

    public BackpackModel(ModelPart root) {
        this.root = root;
    }

    /**
     * Body, a top flap slightly wider than it, and a pocket on the outer face. The texture
     * offsets keep the three boxes apart on the 64x32 texture.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition body = mesh.getRoot().addOrReplaceChild("body",
                CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, 0.0F, 2.0F, 8.0F, 10.0F, 4.0F), PartPose.ZERO);
        body.addOrReplaceChild("top_flap",
                CubeListBuilder.create().texOffs(0, 14).addBox(-4.5F, -0.5F, 1.5F, 9.0F, 3.0F, 5.0F), PartPose.ZERO);
        body.addOrReplaceChild("front_pocket",
                CubeListBuilder.create().texOffs(28, 0).addBox(-3.0F, 4.0F, 6.0F, 6.0F, 5.0F, 2.0F), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 32);
    }

    /**
     * The pack does not move on its own; the caller's pose places it.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        root.render(poseStack, consumer, packedLight, packedOverlay, color);
    }
}
