// Stand-in for Minecraft: a keyed map of saved values; numbers and strings are kept as plain Java values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    /** For codecs: a Tag, a String, or a boxed number or boolean. */
    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public byte getByte(String key) {
        return values.get(key) instanceof Number n ? n.byteValue() : 0;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** A missing or mistyped key gives a new empty tag, as in the game. */
    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    /** Copies the other tag's keys over this one's, merging nested compounds. */
    public CompoundTag merge(CompoundTag other) {
        other.values.forEach((key, value) -> {
            if (value instanceof CompoundTag tag && values.get(key) instanceof CompoundTag own) {
                own.merge(tag);
            } else {
                values.put(key, value instanceof Tag tag ? tag.copy() : value);
            }
        });
        return this;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
