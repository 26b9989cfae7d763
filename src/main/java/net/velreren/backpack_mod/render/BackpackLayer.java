package net.velreren.backpack_mod.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.render.model.BackpackModel;

/**
 * Draws a backpack worn in the chest slot on the player's back. BackpackModClient adds it to
 * both player skins.
 */
public class BackpackLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final BackpackModel<T> model;

    public BackpackLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.model = new BackpackModel<>(models.bakeLayer(BackpackModel.LAYER_LOCATION));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight, T entity, float limbSwing,
                       float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        renderBackpack(model, entity.getItemBySlot(EquipmentSlot.CHEST), poseStack, buffers, packedLight);
    }

    /**
     * Shared with BackpackCuriosRender, so both places draw the same model with the same
     * texture. Does nothing for a stack that is not a backpack.
     */
    public static void renderBackpack(BackpackModel<?> model, ItemStack stack, PoseStack poseStack,
                                      MultiBufferSource buffers, int packedLight) {
        if (!(stack.getItem() instanceof BackpackItem backpack)) return;
        RenderType type = RenderType.entityCutoutNoCull(texture(backpack.getTier()));
        // -1 is opaque white, so the texture shows with its own colours.
        model.renderToBuffer(poseStack, buffers.getBuffer(type), packedLight, OverlayTexture.NO_OVERLAY, -1);
    }

    /**
     * One texture per tier, e.g. textures/entity/backpack/copper.png. A new tier needs its own
     * file.
     */
    public static ResourceLocation texture(BackpackItem.Tier tier) {
        return BackpackMod.id("textures/entity/backpack/%s.png", tier.name().toLowerCase());
    }
}
