// Stand-in for Minecraft: the vanilla item stack components the mod uses.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data",
            DataComponentType.<CustomData>builder().persistent(Codec.of(data -> data.copyTag(), saved -> CustomData.of((CompoundTag) saved))).build());
    /**
     * Codec.INT also reads a negative damage; Minecraft's damage codec allows only non-negative
     * values.
     */
    public static final DataComponentType<Integer> DAMAGE = register("damage",
            DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT).build());

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name), type);
    }
}
