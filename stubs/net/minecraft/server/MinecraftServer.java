// Stand-in for Minecraft: the server of the one world, with its recipes and players, ticked by the host.
package net.minecraft.server;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();

    /** Loads a few vanilla recipes and the crafting recipes the jars ship (data/<namespace>/recipe/), then starts. */
    public MinecraftServer() {
        recipeManager.add(ResourceLocation.withDefaultNamespace("iron_ingot_from_smelting_raw_iron"),
                new SmeltingRecipe(Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT)));
        recipeManager.add(ResourceLocation.withDefaultNamespace("iron_ingot_from_blasting_raw_iron"),
                new BlastingRecipe(Ingredient.of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT)));
        recipeManager.add(ResourceLocation.withDefaultNamespace("cooked_beef_from_smoking"),
                new SmokingRecipe(Ingredient.of(Items.BEEF), new ItemStack(Items.COOKED_BEEF)));
        ModLoader.dataFiles("recipe").forEach((id, json) -> recipeManager.add(id, ShapedRecipe.fromJson(json)));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(this));
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ServerLevel overworld() {
        return level;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        playerList.getPlayers().add(player);
        return player;
    }

    /** One server tick: ServerTickEvent.Pre, each player, then ServerTickEvent.Post. */
    public void tick() {
        // The has-time supplier always answers true here; the game reports whether the tick still
        // has time to spare.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
        for (ServerPlayer player : playerList.getPlayers()) {
            player.tick();
            // Only the Post player tick event fires here; NeoForge also fires PlayerTickEvent.Pre
            // around each player's tick.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
    }
}
