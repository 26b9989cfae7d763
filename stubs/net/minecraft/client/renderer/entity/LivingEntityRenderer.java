// Stand-in for Minecraft: draws a living entity through its model and its layers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    /** Public here so the host can check which layers a renderer holds. */
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();
    protected M model;

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    /** The entity stands still: no limb swing, head straight ahead. */
    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, buffers, packedLight, entity, 0.0F, 0.0F, partialTick, partialTick, 0.0F, 0.0F);
        }
    }
}
