/*
 * Carries the menu's opening parameters (backpack index, grid columns and rows, and upgrade slot
 * count) from server to client as four ints through the framework's menu data codec, and derives
 * the total slot count from them.
 */
package net.velreren.backpack_mod.screen.custom.data;

import com.mrcrayfish.framework.api.menu.IMenuData;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record BackpackContainerData(int backpackIndex, int columns, int rows, int upgradeSlots) implements IMenuData<BackpackContainerData> {

    /**
     * Encode and decode must keep the same order (index, columns, rows, upgradeSlots); Java
     * evaluates the constructor arguments left to right, so the four decode calls read the fields
     * back in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BackpackContainerData> STREAM_CODEC = StreamCodec.of((buf, data) -> {
        ByteBufCodecs.INT.encode(buf, data.backpackIndex);
        ByteBufCodecs.INT.encode(buf, data.columns);
        ByteBufCodecs.INT.encode(buf, data.rows);
        ByteBufCodecs.INT.encode(buf, data.upgradeSlots);
    }, buf -> new BackpackContainerData(ByteBufCodecs.INT.decode(buf), ByteBufCodecs.INT.decode(buf), ByteBufCodecs.INT.decode(buf), ByteBufCodecs.INT.decode(buf)));

    public int containerSize() {
        // Grid cells plus upgrade slots, e.g. 9 columns × 3 rows + 2 upgrades = 29 slots.
        return this.columns * this.rows + this.upgradeSlots;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, BackpackContainerData> codec() {
        return STREAM_CODEC;
    }
}
