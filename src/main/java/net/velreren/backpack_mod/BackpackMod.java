/*
 * Entry point of the mod on both sides. The constructor registers this instance on the game bus
 * and passes the mod event bus to the item, menu type, data component and creative tab
 * initialisers. It also sets up the smelting server handler, adds the key mapping and creative tab
 * listeners, and registers the common config. The static id helper builds resource locations in
 * this mod's namespace.
 */
package net.velreren.backpack_mod;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.velreren.backpack_mod.init.ModCreativeTab;
import net.velreren.backpack_mod.init.ModDataComponents;
import net.velreren.backpack_mod.init.ModItems;
import net.velreren.backpack_mod.init.ModMenuTypes;
import net.velreren.backpack_mod.key_binds.BackpackKeyMappings;
import net.velreren.backpack_mod.screen.upgrades.smelting.core.event.SmeltingServerHandler;

import org.slf4j.Logger;

@Mod(BackpackMod.MOD_ID)
public class BackpackMod {

    public static final String MOD_ID = "backpack_mod";
    public static final String MOD_NAME = "Yet Another Backpack";

    public static final Logger LOGGER = LogUtils.getLogger();

    public BackpackMod(IEventBus modEventBus, ModContainer modContainer) {
        // Registering the instance rather than the class is what lets the non-static
        // onServerStarting receive its event.
        NeoForge.EVENT_BUS.register(this);

        ModItems.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModCreativeTab.register(modEventBus);

        SmeltingServerHandler.register();

        modEventBus.addListener(BackpackKeyMappings::register);

        modEventBus.addListener(this::addCreative);

        // Reading Config.SPEC runs Config's static block, which defines the values before the spec
        // is built.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {

    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    /**
     * The path is a String.format pattern, so a literal percent sign must be written %%; for
     * example id("tier_%d", 2) gives backpack_mod:tier_2.
     */
    public static ResourceLocation id(String path, Object... args) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, String.format(path, args));
    }
}
