// Stand-in for Minecraft: an item property kept within 0..1.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    float unclampedCall(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed);

    @Override
    default float call(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return Math.max(0.0F, Math.min(1.0F, unclampedCall(stack, level, entity, seed)));
    }
}
