// Stand-in for Minecraft: the screen factory for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuScreens {
    private static final Logger LOGGER = LoggerFactory.getLogger(MenuScreens.class);
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    public static ScreenConstructor<?, ?> getConstructor(MenuType<?> type) {
        return SCREENS.get(type);
    }

    /** Opens the screen for a menu the client's player just opened, over that same menu object. */
    @SuppressWarnings("unchecked")
    public static void openScreen(AbstractContainerMenu menu, Inventory inventory, Component title) {
        var constructor = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(menu.getType());
        if (constructor == null) {
            LOGGER.warn("Failed to create screen for menu type: {}", menu.getType());
            return;
        }
        // The game builds a new client menu from the type and sets the player's containerMenu.
        // Here the given menu is reused and the player is left as it was.
        Minecraft.getInstance().setScreen(constructor.create(menu, inventory, title));
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
