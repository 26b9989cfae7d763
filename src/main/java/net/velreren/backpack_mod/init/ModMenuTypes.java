/*
 * Registers the backpack menu type under the mod's id through a deferred register, and exposes it
 * as BACKPACK_MENU once registration has run.
 */
package net.velreren.backpack_mod.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;

/**
 * The backpack menu type. IMenuTypeExtension.create builds client menus through BackpackMenu's
 * buffer constructor.
 */
public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, BackpackMod.MOD_ID);

    public static final Supplier<MenuType<BackpackMenu>> BACKPACK_MENU =
            MENUS.register("backpack_menu", () -> IMenuTypeExtension.create(BackpackMenu::new));

    public static void register(IEventBus eventBus) {
        // Must be called with the mod event bus while the mod is constructed; calling
        // BACKPACK_MENU.get() before the registry event has fired throws.
        MENUS.register(eventBus);
    }
}
