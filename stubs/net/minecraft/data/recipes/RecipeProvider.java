// Stand-in for Minecraft: a data provider of recipes and their unlock advancements.
package net.minecraft.data.recipes;

import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registries;

    /**
     * The pack output is not kept; files go where the CachedOutput given to run points.
     */
    public RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.registries = registries;
    }

    /**
     * Minecraft's run refuses a repeated recipe id itself; here only CachedOutput's check on the
     * file path does.
     */
    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // The stand-in's unlock advancements give no recipe book reward, so only the recipes are written.
        return registries.thenRun(() -> buildRecipes((id, recipe, advancement) -> output.writeRecipe(id, recipe)));
    }

    protected abstract void buildRecipes(RecipeOutput recipeOutput);

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(item).build());
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(tag).build());
    }

    protected static String getItemName(ItemLike item) {
        return BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
    }

    @Override
    public String getName() {
        return "Recipes";
    }
}
