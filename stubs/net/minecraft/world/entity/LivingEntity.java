// Stand-in for Minecraft: an entity with equipment and status effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /**
     * Appends every effect, duplicates included; the game keeps one per type, merging repeats, and
     * may refuse some.
     */
    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }
}
