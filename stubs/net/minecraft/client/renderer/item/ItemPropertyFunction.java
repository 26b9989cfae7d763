// Stand-in for Minecraft: a value an item model's overrides read.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public interface ItemPropertyFunction {
    float call(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed);
}
