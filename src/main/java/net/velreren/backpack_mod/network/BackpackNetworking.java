/*
 * Registers the two client-to-server payloads and sends the open request from the client. An open
 * request carries no data. The server searches the player in a fixed order: a filled BackpackSlot
 * in the inventory screen, then the main inventory, then the Curios back slot. It opens
 * BackpackMenu on the first stack found, or sends an error message if there is none. A sort
 * request passes its mode to ServerPlayHandler. Both handlers defer their work with enqueueWork,
 * so game state is touched on the main server thread rather than the network thread.
 */
package net.velreren.backpack_mod.network;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.item.custom.BackpackItem;
import net.velreren.backpack_mod.network.handler.ServerPlayHandler;
import net.velreren.backpack_mod.network.packet.OpenBackpackRequestPacket;
import net.velreren.backpack_mod.screen.backpack_slot.BackpackSlot;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.sort.packet.SortBackpackPayload;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

@EventBusSubscriber(modid = BackpackMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class BackpackNetworking {
    public static final ResourceLocation SORT_BACKPACK = BackpackMod.id("sort_backpack");

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version for these payloads, and the client and server must register
        // matching versions for the channels to be accepted.
        final PayloadRegistrar registrar = event.registrar("1");

        registrar.playToServer(
                OpenBackpackRequestPacket.TYPE,
                OpenBackpackRequestPacket.STREAM_CODEC,
                (packet, ctx) -> {
                    // The cast relies on playToServer handlers receiving a server-side player. A
                    // null player returns before any work is queued.
                    ServerPlayer player = (ServerPlayer) ctx.player();
                    if (player == null) return;

                    ctx.enqueueWork(() -> {
                        // AtomicReference lets the nested lambdas, including the Curios ifPresent
                        // callback, update the result. A plain local variable cannot be reassigned
                        // inside a lambda.
                        AtomicReference<ItemStack> found = new AtomicReference<>(ItemStack.EMPTY);

                        // containerMenu is the player's InventoryMenu when no other container is
                        // open. In that case the first non-empty BackpackSlot wins.
                        if (player.containerMenu instanceof InventoryMenu menu) {
                            for (Slot s : menu.slots) {
                                if (s instanceof BackpackSlot bs) {
                                    ItemStack st = bs.getItem();
                                    if (!st.isEmpty()) {
                                        found.set(st);
                                        break;
                                    }
                                }
                            }
                        }

                        // Falls back to scanning inventory indices upward from 0 and takes the
                        // first BackpackItem. This runs only when the slot step found nothing.
                        if (found.get().isEmpty()) {
                            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                                ItemStack s = player.getInventory().getItem(i);
                                if (!s.isEmpty() && s.getItem() instanceof BackpackItem) {
                                    found.set(s);
                                    break;
                                }
                            }
                        }

                        if (found.get().isEmpty()) {
                            // Last resort is the Curios slot type named back, used only when the
                            // player has a Curios inventory and that type exists.
                            CuriosApi.getCuriosInventory(player).ifPresent(curios -> {
                                ICurioStacksHandler handler = curios.getCurios().get("back");
                                if (handler != null) {
                                    IDynamicStackHandler stacks = handler.getStacks();
                                    for (int s = 0; s < stacks.getSlots(); s++) {
                                        ItemStack st = stacks.getStackInSlot(s);
                                        if (!st.isEmpty() && st.getItem() instanceof BackpackItem) {
                                            found.set(st);
                                            break;
                                        }
                                    }
                                }
                            });
                        }

                        // With no backpack anywhere, the player gets a dark red, bold, italic chat
                        // message and no menu opens.
                        if (found.get().isEmpty()) {
                            player.sendSystemMessage(Component.translatable("message.backpack_mod.no_backpack")
                                    .withStyle(ChatFormatting.DARK_RED, ChatFormatting.ITALIC, ChatFormatting.BOLD));
                            return;
                        }

                        ItemStack backpackStack = found.get();
                        SimpleContainer container = BackpackItem.getContainer(backpackStack, player.level().registryAccess());

                        // As in BackpackItem.openBackpack, the menu receives the found stack
                        // itself, wherever it lives: a slot, the inventory or a curio.
                        player.openMenu(new SimpleMenuProvider(
                                (windowId, inv, p) -> new BackpackMenu(windowId, inv, container, backpackStack),
                                Component.translatable("container.backpack_mod.backpack")));
                    });
                }
        );

        registrar.playToServer(
                SortBackpackPayload.TYPE,
                SortBackpackPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ServerPlayer sp = (ServerPlayer) ctx.player();
                    // Same guard as the open request: a null player returns before any work is
                    // queued.
                    if (sp == null) return;
                    ctx.enqueueWork(() -> {
                        // Sorting runs on the server thread with the mode the client chose.
                        ServerPlayHandler.handleSortBackpack(sp, payload.mode());
                    });
                }
        );
    }

    public static void sendOpenBackpackPacket() {
        Minecraft mc = Minecraft.getInstance();
        // Client-side only. It does nothing when either the player or the connection is null, for
        // example outside a world.
        if (mc.player != null && mc.getConnection() != null) {
            mc.getConnection().send(new ServerboundCustomPayloadPacket(new OpenBackpackRequestPacket()));
        }
    }
}
