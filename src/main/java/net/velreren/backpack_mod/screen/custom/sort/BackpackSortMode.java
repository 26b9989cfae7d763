/*
 * Sort modes for the backpack, each pairing a translated button label with an item-stack
 * comparator. next() cycles through the modes in declaration order, and the codec sends a mode as
 * its enum ordinal. Reordering or inserting constants therefore changes both the cycle order and
 * the values sent between client and server.
 */
package net.velreren.backpack_mod.screen.custom.sort;

import java.util.Comparator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.util.Utils;

public enum BackpackSortMode {
    /**
     * Lowercasing the display name keeps letter case from affecting the order, and renamed items
     * sort by their custom name.
     */
    ALPHABETICAL(Component.translatable("gui.backpack_mod.button.sort.mode.alphabetical"), Comparator.comparing(stack -> stack.getHoverName().getString().toLowerCase())),
    /**
     * Reversed so that larger counts come first.
     */
    STACK_SIZE(Component.translatable("gui.backpack_mod.button.sort.mode.stack_size"), Comparator.comparingInt(ItemStack::getCount).reversed()),
    /**
     * Groups by registry namespace only; stacks from the same namespace compare as equal.
     */
    MOD_ID(Component.translatable("gui.backpack_mod.button.sort.mode.mod"), Comparator.comparing(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace())),
    /**
     * Scales damage to 0–1000 of the maximum, e.g. 150 of 250 gives 600; undamageable items get −1
     * and therefore sort last after the reversal.
     */
    MOST_DAMAGED(Component.translatable("gui.backpack_mod.button.sort.mode.most_damaged"), Comparator.comparingInt((ItemStack stack) ->
            stack.isDamageableItem() ? (stack.getDamageValue() * 1000 / stack.getMaxDamage()) : -1
    ).reversed()),
    /**
     * Each comparison draws a new random int, so the resulting order is random.
     */
    SHUFFLE(Component.translatable("gui.backpack_mod.button.sort.mode.shuffle"), Comparator.comparingInt(stack ->
            Utils.RANDOM.nextInt()
    ));

    public static final StreamCodec<FriendlyByteBuf, BackpackSortMode> STREAM_CODEC = StreamCodec.of((buf, value) -> {
        // writeEnum sends the ordinal, so both sides need the same constant order.
        buf.writeEnum(value);
    }, buf -> {
        return buf.readEnum(BackpackSortMode.class);
    });

    private final Component label;
    private final Comparator<ItemStack> comparator;

    BackpackSortMode(Component label, Comparator<ItemStack> comparator) {
        this.label = label;
        this.comparator = comparator;
    }

    public Component getLabel() {
        return label;
    }

    public Comparator<ItemStack> getComparator() {
        return comparator;
    }

    public BackpackSortMode next() {
        BackpackSortMode[] values = BackpackSortMode.values();
        // Wraps after the last constant, e.g. SHUFFLE gives (4 + 1) % 5 = 0, which is
        // ALPHABETICAL.
        return values[(this.ordinal() + 1) % values.length];
    }


}
