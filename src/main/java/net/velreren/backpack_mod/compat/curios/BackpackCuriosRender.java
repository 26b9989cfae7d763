package net.velreren.backpack_mod.compat.curios;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.velreren.backpack_mod.Config;
import net.velreren.backpack_mod.render.BackpackLayer;
import net.velreren.backpack_mod.render.model.BackpackModel;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Draws a backpack worn in a Curios slot with the same model and texture as BackpackLayer.
 * Curios builds it on first use, after the model layers are baked.
 */
public class BackpackCuriosRender implements ICurioRenderer {
    private final BackpackModel<LivingEntity> model =
            new BackpackModel<>(Minecraft.getInstance().getEntityModels().bakeLayer(BackpackModel.LAYER_LOCATION));

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext,
            PoseStack matrixStack, RenderLayerParent<T, M> renderLayerParent, MultiBufferSource renderTypeBuffer,
            int light, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // An elytra and a backpack would overlap on the back; the config decides whether the
        // backpack still shows.
        boolean wearsElytra = slotContext.entity().getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA);
        if (wearsElytra && !Config.SHOW_WITH_ELYTRA.get()) return;

        BackpackLayer.renderBackpack(model, stack, matrixStack, renderTypeBuffer, light);
    }
}
