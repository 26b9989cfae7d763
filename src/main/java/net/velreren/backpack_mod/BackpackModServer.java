package net.velreren.backpack_mod;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.upgrades.feed_upgrade.FeedUpgrade;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Subscribes only on a dedicated server. The isClientSide check below is a further guard.
 */
@EventBusSubscriber(modid = BackpackMod.MOD_ID, value = Dist.DEDICATED_SERVER)
public class BackpackModServer {

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) return;

        // Only the first backpack that findBackpack returns is fed from.
        ItemStack backpack = findBackpack(player);
        if (backpack.isEmpty()) return;

        // While this backpack's menu is open, its live contents are fed from: closing saves them
        // over the item, so eating from the saved copy would give the food back.
        SimpleContainer container = player.containerMenu instanceof BackpackMenu menu && menu.backpackStack == backpack
                ? menu.getContainer() : BackpackItem.getContainer(backpack, player.level().registryAccess());
        FeedUpgrade.tickFromItem(container, player, backpack);
        // Writes the ticked contents back into the stack. This runs every player tick, even when
        // nothing changed. saveContainer keeps only Items and displayName, so the tool swap and
        // smelting keys that BackpackMenu.removed() saved are merged back in.
        CompoundTag upgradeData = backpack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        BackpackItem.saveContainer(backpack, container, player.level().registryAccess());
        backpack.set(DataComponents.CUSTOM_DATA, CustomData.of(upgradeData.merge(backpack.get(DataComponents.CUSTOM_DATA).copyTag())));

    }

    /**
     * Search order is main inventory, then chest slot, then Curios slots. The first match wins.
     * Returns ItemStack.EMPTY, never null.
     */
    public static ItemStack findBackpack(Player player) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.getItem() instanceof BackpackItem) {
                return stack;
            }
        }

        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chest.getItem() instanceof BackpackItem) {
            return chest;
        }

        // A one-element array, because the lambda can only capture effectively final locals.
        ItemStack[] found = { ItemStack.EMPTY };
        // If the player has no Curios handler, found stays EMPTY.
        CuriosApi.getCuriosHelper().getEquippedCurios(player).ifPresent(curios -> {
            for (int i = 0; i < curios.getSlots(); i++) {
                ItemStack stack = curios.getStackInSlot(i);
                if (stack.getItem() instanceof BackpackItem) {
                    found[0] = stack;
                    break;
                }
            }
        });

        return found[0];
    }
}
