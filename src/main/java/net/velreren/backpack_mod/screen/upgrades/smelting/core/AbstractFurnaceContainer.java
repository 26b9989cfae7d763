/*
 * A three-slot container whose input, fuel and output slots sit at indices 0, 1 and 2.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.core;

import net.minecraft.world.SimpleContainer;

public class AbstractFurnaceContainer extends SimpleContainer {

    public static final int INPUT = 0;
    public static final int FUEL = 1;
    public static final int OUTPUT = 2;

    public AbstractFurnaceContainer() {
        super(3);
    }
}
