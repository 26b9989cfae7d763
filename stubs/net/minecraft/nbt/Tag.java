// Stand-in for Minecraft: a value of saved data (NBT).
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;

    Tag copy();
}
