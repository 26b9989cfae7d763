package net.velreren.backpack_mod.init;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.velreren.backpack_mod.BackpackMod;

/**
 * Data components the backpack stack carries for the feed upgrade. Both are persistent, so they are
 * saved with the stack, and synced, so the client sees the toggle.
 */
public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, BackpackMod.MOD_ID);

    public static final Supplier<DataComponentType<Boolean>> FEED_ENABLED = DATA_COMPONENTS.register("feed_enabled",
            () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());

    public static final Supplier<DataComponentType<Integer>> FEED_COOLDOWN = DATA_COMPONENTS.register("feed_cooldown",
            () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT).build());

    public static void register(IEventBus eventBus) {
        DATA_COMPONENTS.register(eventBus);
    }
}
