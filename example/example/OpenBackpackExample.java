package example;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.velreren.backpack_mod.init.ModItems;

import org.lwjgl.glfw.GLFW;

/**
 * The host's part only: loads the mod on the client dist, starts the world with one player, gives
 * them a backpack and presses B for one client tick.
 */
public class OpenBackpackExample {
    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.addPlayer("Alex");
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = player;

        player.getInventory().add(new ItemStack(ModItems.BACKPACK.get()));
        KeyMapping.click(GLFW.GLFW_KEY_B);
        minecraft.tick();

        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) minecraft.screen;
        System.out.println("Screen: " + screen.getTitle().getString());
        System.out.println("Slots: " + screen.getMenu().slots.size());
    }
}
