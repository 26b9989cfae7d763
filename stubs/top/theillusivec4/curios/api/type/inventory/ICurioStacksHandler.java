// Stand-in for Curios: one slot type of an entity, such as "back".
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
