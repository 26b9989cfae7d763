// Stand-in for Curios: helper lookups over an entity's Curios slots.
package top.theillusivec4.curios.api.type.util;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public interface ICuriosHelper {
    /** All equipped Curios stacks of the entity, every slot type in one handler. */
    Optional<IItemHandlerModifiable> getEquippedCurios(LivingEntity entity);
}
