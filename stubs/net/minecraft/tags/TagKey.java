// Stand-in for Minecraft: a named tag; the host binds its members, as tag data files would.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, Set<Object>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    @SafeVarargs
    public final void bind(T... values) {
        MEMBERS.computeIfAbsent(this, tag -> new HashSet<>()).addAll(List.of(values));
    }

    /**
     * Unbound tags hold nothing; the game checks tag membership on registry holders, not the key.
     */
    public boolean contains(T value) {
        return MEMBERS.getOrDefault(this, Set.of()).contains(value);
    }
}
