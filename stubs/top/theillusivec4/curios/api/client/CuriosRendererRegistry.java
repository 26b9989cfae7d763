// Stand-in for Curios: the renderer registered for each curio item.
package top.theillusivec4.curios.api.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class CuriosRendererRegistry {
    private static final Map<Item, Supplier<ICurioRenderer>> SUPPLIERS = new HashMap<>();
    private static final Map<Item, ICurioRenderer> RENDERERS = new HashMap<>();

    public static void register(Item item, Supplier<ICurioRenderer> renderer) {
        SUPPLIERS.put(item, renderer);
    }

    /** Built on first use, once the entity models exist. */
    public static Optional<ICurioRenderer> getRenderer(Item item) {
        return Optional.ofNullable(RENDERERS.computeIfAbsent(item, i -> {
            Supplier<ICurioRenderer> supplier = SUPPLIERS.get(i);
            return supplier == null ? null : supplier.get();
        }));
    }
}
