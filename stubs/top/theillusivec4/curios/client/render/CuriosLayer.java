// Stand-in for Curios: the player layer that draws worn curios through their registered renderers.
package top.theillusivec4.curios.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

public class CuriosLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final RenderLayerParent<T, M> renderer;

    public CuriosLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
        this.renderer = renderer;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
            float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        CuriosApi.getCuriosInventory(entity).ifPresent(curios -> curios.getCurios().forEach((identifier, handler) -> {
            var stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (stack.isEmpty()) {
                    continue;
                }
                // Every slot is passed as non-cosmetic and visible; unlike Curios, cosmetic stacks
                // and the per-slot render toggle are not consulted.
                SlotContext context = new SlotContext(identifier, entity, i, false, true);
                CuriosRendererRegistry.getRenderer(stack.getItem()).ifPresent(curio -> curio.render(stack, context, poseStack, renderer,
                        buffers, light, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch));
            }
        }));
    }
}
