// Stand-in for NeoForge: helpers for recipe load conditions; none are used.
package net.neoforged.neoforge.common.conditions;

public interface IConditionBuilder {
}
