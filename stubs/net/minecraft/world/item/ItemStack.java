// Stand-in for Minecraft: a count of an item with its components. Equality stays Object identity, as in the game.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(getItem());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty() || count <= 0) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        components.forEach((type, value) -> copy.components.put(type, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    /** NeoForge: a new stack of what is left when this one is used up, or EMPTY. */
    public ItemStack getCraftingRemainingItem() {
        Item remainder = getItem().getCraftingRemainingItem();
        return remainder == null ? EMPTY : new ItemStack(remainder);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    /** The shared empty stack keeps no components. */
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) return null;
        @SuppressWarnings("unchecked")
        T old = (T) (value == null ? components.remove(type) : components.put(type, value));
        return old;
    }

    public boolean isDamageableItem() {
        return getItem().getMaxDamage() > 0;
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    /**
     * No clamping here, while Minecraft keeps the damage between 0 and the max damage when reading
     * and setting it.
     */
    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, damage);
    }

    public FoodProperties getFoodProperties(LivingEntity entity) {
        return getItem().getFoodProperties();
    }

    /**
     * Any custom name is ignored, while Minecraft's getHoverName shows it in place of the item's
     * name.
     */
    public Component getHoverName() {
        return Component.translatable(getItem().getDescriptionId());
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    /** The name, then the item's own lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Minecraft also adds lines from the components, such as enchantments, and with advanced
        // tooltips the durability and item id.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    /** Writes id, count and the saved components into a copy of tag, which stays as it was. */
    public Tag save(HolderLookup.Provider registries, Tag tag) {
        // No check for an empty stack, which Minecraft refuses to save with an exception, so here
        // an empty stack is written with the air id and count 0.
        CompoundTag out = ((CompoundTag) tag).copy();
        out.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        out.putInt("count", getCount());
        CompoundTag saved = new CompoundTag();
        components.forEach((type, value) -> encode(saved, type, value));
        if (!saved.isEmpty()) out.put("components", saved);
        return out;
    }

    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    @SuppressWarnings("unchecked")
    private static <T> void encode(CompoundTag saved, DataComponentType<T> type, Object value) {
        if (type.codec() != null) {
            saved.putValue(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), type.codec().encode((T) value));
        }
    }

    /** An unknown item or a broken tag gives the empty stack. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        if (item == null || tag.getInt("count") <= 0) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        CompoundTag saved = tag.getCompound("components");
        for (String key : saved.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (type != null && type.codec() != null) stack.components.put(type, type.codec().decode(saved.getValue(key)));
        }
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
