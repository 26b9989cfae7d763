// Stand-in for Minecraft: the criterion met when the inventory holds some items.
package net.minecraft.advancements.critereon;

import java.util.List;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTriggerInstance;

public class InventoryChangeTrigger {
    public record TriggerInstance(List<ItemPredicate> items) implements CriterionTriggerInstance {
        public static Criterion<TriggerInstance> hasItems(ItemPredicate... items) {
            return new Criterion<>(new TriggerInstance(List.of(items)));
        }
    }
}
