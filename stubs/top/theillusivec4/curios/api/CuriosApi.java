// Stand-in for Curios: every living entity has one "back" slot, kept here per entity.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public class CuriosApi {
    private static final Map<LivingEntity, IDynamicStackHandler> BACK_SLOTS = new WeakHashMap<>();

    private static class DynamicStackHandler extends ItemStackHandler implements IDynamicStackHandler {
        DynamicStackHandler(int size) {
            super(size);
        }
    }

    private static IDynamicStackHandler backSlot(LivingEntity entity) {
        return BACK_SLOTS.computeIfAbsent(entity, e -> new DynamicStackHandler(1));
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        IDynamicStackHandler back = backSlot(entity);
        return Optional.of(() -> Map.of("back", () -> back));
    }

    /** With one slot type, the equipped stacks are the back slot's. */
    public static ICuriosHelper getCuriosHelper() {
        return entity -> Optional.of(backSlot(entity));
    }
}
