// Stand-in for Minecraft: the frame of an advancement.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK,
    CHALLENGE,
    GOAL
}
