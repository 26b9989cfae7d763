// Stand-in for Minecraft: something drawn over an entity, such as worn items.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    /**
     * The renderer is ignored here; Minecraft's keeps it for getParentModel().
     */
    public RenderLayer(RenderLayerParent<T, M> renderer) {
    }

    public abstract void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}
