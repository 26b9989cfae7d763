/*
 * Builds the mod's config spec with two sections. crafting_upgrade holds the textureVariant enum,
 * default VARIANT_1, and rendering holds the showWithElytra flag, default true. The value fields
 * are assigned in the static block and read through get() elsewhere, for example by the
 * texture_variant item property.
 */
package net.velreren.backpack_mod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = BackpackMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue SHOW_WITH_ELYTRA;
    public static final ModConfigSpec.EnumValue<CraftingUpgradeTextureVariant> CRAFTING_UPGRADE_TEXTURE_VARIANT;

    static {
        // Each push must be matched by a pop; without the pop below, the rendering section would
        // be nested inside crafting_upgrade.
        BUILDER.push("crafting_upgrade");
        CRAFTING_UPGRADE_TEXTURE_VARIANT = BUILDER
                .comment(
                        "Texture variant for Crafting Upgrade Item ", " Variant 1 = Main texture ", "Variant 2 = Optional Texture"
                        )
                .translation("backpack_mod.configuration.crafting_upgrade.title")
                .defineEnum("textureVariant", CraftingUpgradeTextureVariant.VARIANT_1);
        BUILDER.pop();


        BUILDER.push("rendering");
        SHOW_WITH_ELYTRA = BUILDER
                .comment("If true, the backpack will render while wearing Elytra")
                .translation("backpack_mod.rendering.show_with_elitra.title")
                .define("showWithElytra", true);
        BUILDER.pop();
    }

    /**
     * Static initialisers run in source order, so this build must stay below the static block;
     * placed above it, the spec would be built before any value is defined.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    public enum CraftingUpgradeTextureVariant {
        VARIANT_1,
        VARIANT_2
    }

    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
    }
}
