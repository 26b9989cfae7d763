package net.velreren.backpack_mod.screen.upgrades.feed_upgrade;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.item.upgrades.utilities_upgrades.FeedUpgradeItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;

/**
 * Server-side logic for the Feed Upgrade slot (index 27).
 * When active (upgrade present and feed enabled), automatically eats food from
 * the backpack whenever the player's hunger drops below 20.
 */
public class FeedUpgrade {

    private final BackpackMenu menu;
    private final int upgradeSlotIndex = 27;
    /**
     * Per-menu flag flipped by toggle(). Feeding does not read it: both tick and tickFromItem read
     * FEED_ENABLED on the backpack stack, the switch that menu button 8 flips.
     */
    public boolean enabled = true;

    /** Ticks remaining before the next auto-eat attempt is allowed. */
    private int feedCooldown = 0;

    /** 1 second between eats at 20 TPS. */
    private static final int FEED_DELAY = 20;

    /** Tag key for the feed cooldown. */
    public static final String FEED_COOLDOWN_TAG = "FeedCooldown";

    public FeedUpgrade(BackpackMenu menu) {
        this.menu = menu;
    }

    // ==================== Upgrade Presence ====================

    /**
     * Returns true if a FeedUpgradeItem is currently placed in the upgrade slot.
     */
    public boolean hasUpgrade() {
        ItemStack stack = getUpgradeItem();
        return !stack.isEmpty() && stack.getItem() instanceof FeedUpgradeItem;
    }

    /**
     * Returns the ItemStack in the upgrade slot (empty if none).
     */
    public ItemStack getUpgradeItem() {
        return menu.getContainer().getItem(upgradeSlotIndex);
    }

    // ==================== Toggle ====================

    /**
     * Toggles the feed upgrade on/off.
     */
    public void toggle() {
        // Only the server flips the flag, so a client-side call changes nothing.
        if (menu.getLevel().isClientSide) return;

        enabled = !enabled;
    }

    // ==================== Tick ====================

    /**
     * Called every server tick. If the upgrade is active, auto-eats a food item
     * from the backpack when the player's hunger is below 20.
     *
     * @param player the server player
     */
    public void tick(Player player) {
        if (player.level().isClientSide) return;
        // These checks come before the countdown, so the cooldown pauses while feeding is off or
        // the upgrade is missing.
        if (!BackpackItem.isFeedEnabled(menu.backpackStack) || !hasUpgrade()) return;
        if (feedCooldown > 0) {
            // After eating, the cooldown is 20, so 20 calls decrement it to 0 and the 21st call
            // may eat again.
            feedCooldown--;
            return;
        }

        FoodData foodData = player.getFoodData();
        // 20 is a full food bar. The cooldown stays at 0 here, so eating resumes the moment hunger
        // drops.
        if (foodData.getFoodLevel() >= 20) return;

        // Find the first food item in the backpack (skip the upgrade slot itself)
        for (int i = 0; i < menu.getContainer().getContainerSize(); i++) {
            // Skipped so the upgrade item itself is never consumed.
            if (i == upgradeSlotIndex) continue;

            ItemStack stack = menu.getContainer().getItem(i);
            if (stack.isEmpty()) continue;

            // Non-food items give null. The first food in slot order is eaten, whatever its
            // nutrition.
            FoodProperties food = stack.getFoodProperties(player);
            if (food == null) continue;

            // Eat it!
            eatFood(player, food);
            stack.shrink(1);
            // Marks the container changed after the shrink so the reduced count is saved.
            menu.getContainer().setChanged();
            feedCooldown = FEED_DELAY;
            return;
        }
    }

    /**
     * Applies food nutrition, saturation, and effects to the player.
     */
    private void eatFood(Player player, FoodProperties food) {
        FoodData foodData = player.getFoodData();
        foodData.eat(food);

        // Apply food effects (e.g. hunger effect from rotten flesh)
        food.effects().forEach(effect -> {
            // Each effect rolls on its own. nextFloat is in [0, 1), so probability 1.0 always
            // applies and 0 never does.
            if (player.getRandom().nextFloat() < effect.probability()) {
                player.addEffect(effect.effect());
            }
        });

        // Play the vanilla eating sound so the player gets audio feedback
        player.level().playSound(
                null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.GENERIC_EAT,
                SoundSource.PLAYERS,
                0.5f,
                player.level().random.nextFloat() * 0.1f + 0.9f
        );
    }

    /**
     * Static tick method working directly on the backpack's container.
     * Keeps the feed cooldown on the backpack ItemStack.
     *
     * @param container the backpack's container
     * @param player    the server player
     * @param backpack  the backpack ItemStack (for reading the cooldown)
     */
    public static void tickFromItem(SimpleContainer container, Player player, ItemStack backpack) {
        // The static path keeps the on/off flag and the cooldown on the backpack stack, not in a
        // menu object.
        if (!BackpackItem.isFeedEnabled(backpack)) return;

        ItemStack upgrade = container.getItem(27);
        if (upgrade.isEmpty() || !(upgrade.getItem() instanceof FeedUpgradeItem)) return;

        int cooldown = BackpackItem.getFeedCooldown(backpack);
        if (cooldown > 0) {
            // The decremented cooldown is written back to the stack on every call.
            BackpackItem.setFeedCooldown(backpack, cooldown - 1);
            return;
        }

        FoodData foodData = player.getFoodData();
        if (foodData.getFoodLevel() >= 20) return;

        for (int i = 0; i < container.getContainerSize(); i++) {
            if (i == 27) continue;
            ItemStack stack = container.getItem(i);
            if (stack.isEmpty()) continue;

            FoodProperties food = stack.getFoodProperties(player);
            if (food == null) continue;

            // Eat it
            foodData.eat(food);
            food.effects().forEach(effect -> {
                if (player.getRandom().nextFloat() < effect.probability()) {
                    player.addEffect(effect.effect());
                }
            });

            player.level().playSound(
                    null,
                    player.getX(), player.getY(), player.getZ(),
                    SoundEvents.GENERIC_EAT,
                    SoundSource.PLAYERS,
                    0.5f,
                    player.level().random.nextFloat() * 0.1f + 0.9f
            );

            stack.shrink(1);
            container.setChanged();
            // Same 20-call delay as tick(), stored on the stack.
            BackpackItem.setFeedCooldown(backpack, FEED_DELAY);
            return;
        }
    }

}
