// Stand-in for Minecraft: a registered kind of menu, made from the way its client menus are built.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public MenuType(MenuSupplier<T> constructor) {
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
    }
}
