// Stand-in for Curios: an entity has the slots that the entity files on the classpath
// (data/<namespace>/curios/entities/*.json: "entities", "slots") give its type, one stack each, kept
// here per entity; an entity no file names has none.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

public class CuriosApi {
    private static final ResourceLocation PLAYER = ResourceLocation.withDefaultNamespace("player");
    private static final Map<LivingEntity, Map<String, ICurioStacksHandler>> CURIOS = new WeakHashMap<>();

    private static class DynamicStackHandler extends ItemStackHandler implements IDynamicStackHandler {
        DynamicStackHandler(int size) {
            super(size);
        }
    }

    /** The slot types the entity files give players, read once, as Curios reads its data once. */
    private static final Set<String> PLAYER_SLOTS = playerSlots();

    private static Set<String> playerSlots() {
        Set<String> slots = new LinkedHashSet<>();
        ModLoader.dataFiles("curios/entities").values().forEach(file -> {
            boolean named = file.getAsJsonArray("entities").asList().stream()
                    .anyMatch(type -> ResourceLocation.parse(type.getAsString()).equals(PLAYER));
            if (named) file.getAsJsonArray("slots").forEach(slot -> slots.add(slot.getAsString()));
        });
        return slots;
    }

    /** The entity's slot types, one stack each; players are the stand-in's only living entities. */
    private static synchronized Map<String, ICurioStacksHandler> curios(LivingEntity entity) {
        return CURIOS.computeIfAbsent(entity, e -> {
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            if (e instanceof Player) {
                PLAYER_SLOTS.forEach(slot -> {
                    IDynamicStackHandler stacks = new DynamicStackHandler(1);
                    curios.put(slot, () -> stacks);
                });
            }
            return curios;
        });
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Map<String, ICurioStacksHandler> curios = curios(entity);
        return Optional.of(() -> curios);
    }

    /** The equipped stacks of every slot type in one handler, a slot a type. */
    public static ICuriosHelper getCuriosHelper() {
        return entity -> {
            List<IDynamicStackHandler> slots = curios(entity).values().stream().map(ICurioStacksHandler::getStacks).toList();
            return Optional.of(new IItemHandlerModifiable() {
                @Override
                public int getSlots() {
                    return slots.size();
                }

                @Override
                public ItemStack getStackInSlot(int slot) {
                    return slots.get(slot).getStackInSlot(0);
                }

                @Override
                public void setStackInSlot(int slot, ItemStack stack) {
                    slots.get(slot).setStackInSlot(0, stack);
                }
            });
        };
    }
}
