// Stand-in for Minecraft: something in a level, at a position.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    protected final RandomSource random = RandomSource.create();

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * A fixed position of (0, 64, 0); Minecraft reports the entity's actual coordinates.
     */
    public double getX() {
        return 0;
    }

    public double getY() {
        return 64;
    }

    public double getZ() {
        return 0;
    }
}
