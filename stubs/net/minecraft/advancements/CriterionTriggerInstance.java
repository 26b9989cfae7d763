// Stand-in for Minecraft: the condition of a criterion.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
