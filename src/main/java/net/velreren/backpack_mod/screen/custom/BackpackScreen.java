/*
 * Client screen for the backpack container: it draws a 176×167 background, places sort and
 * settings buttons, and hosts a set of upgrade widgets that draw themselves around and over the
 * backpack. In init the buttons and widgets are built from leftPos/topPos, so every later call
 * (rendering, clicks, labels) depends on init having run first. Clicks go to the settings popup
 * first, then to each widget in a fixed order, and only then to normal slot handling. Rendering
 * layers widget backgrounds under the main texture and widget foregrounds, an optional dimming
 * overlay, and the popup above it, while slot rendering can dim or highlight items against a
 * search string.
 */
package net.velreren.backpack_mod.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mrcrayfish.framework.api.client.screen.widget.FrameworkButton;
import com.mrcrayfish.framework.api.client.screen.widget.FrameworkEditBox;
import com.mrcrayfish.framework.api.client.screen.widget.element.Icon;
import com.mrcrayfish.framework.api.client.screen.widget.element.Sound;
import com.mrcrayfish.framework.api.client.screen.widget.input.Action;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.settings.screen.popup.BackpackSettingsPopup;
import net.velreren.backpack_mod.screen.custom.settings.screen.popup.BackpackSettingsScreen;
import net.velreren.backpack_mod.screen.custom.sort.BackpackSortMode;
import net.velreren.backpack_mod.screen.custom.sort.packet.SortBackpackPayload;
import net.velreren.backpack_mod.screen.upgrades.crafting_upgrade.CraftingUpgradeWidget;
import net.velreren.backpack_mod.screen.upgrades.feed_upgrade.FeedUpgradeWidget;
import net.velreren.backpack_mod.screen.upgrades.smelting.blast_upgrade.BlastUpgradeWidget;
import net.velreren.backpack_mod.screen.upgrades.smelting.furnace_upgrade.FurnaceUpgradeWidget;
import net.velreren.backpack_mod.screen.upgrades.smelting.smoker_upgrade.SmokerUpgradeWidget;
import net.velreren.backpack_mod.screen.upgrades.tool_swap.ToolSwapUpgradeWidget;
import net.velreren.backpack_mod.screen.util.ScreenUtil;

public class BackpackScreen extends AbstractContainerScreen<BackpackMenu> {

    public static final ResourceLocation MAIN_TEXTURE =
            BackpackMod.id("textures/gui/backpack/backpack_tier_1.png");

    public static final ResourceLocation UPGRADE_SLOT =
            BackpackMod.id("textures/gui/backpack/upgrade_slot.png");

    public static final ResourceLocation REMOVE_BUTTON =
            BackpackMod.id("textures/sprites/widget/remove_upgrade.png");

    public static final ResourceLocation BUTTON_TEXTURE =
            BackpackMod.id("textures/gui/backpack/crafting_widget/craft_button.png");

    // -----toggle textures-------
    public static final ResourceLocation TOGGLABLE_BUTTON_ENABLED =
            BackpackMod.id("textures/sprites/toggle_button/toggle_enabled.png");
    public static final ResourceLocation TOGGLABLE_BUTTON_ENABLED_HOVERED =
            BackpackMod.id("textures/sprites/toggle_button/toggle_enabled_hover.png");
    public static final ResourceLocation TOGGLABLE_BUTTON_DISABLED =
            BackpackMod.id("textures/sprites/toggle_button/toggle_disabled.png");
    public static final ResourceLocation TOGGLABLE_BUTTON_DISABLED_HOVERED =
            BackpackMod.id("textures/sprites/toggle_button/toggle_disabled_hover.png");
    // ---------------------------

    // SORT BUTTON TEXTURES
    public static final Component SORT = Component.translatable("backpack_mod.gui.backpack.button.sort.tooltip");

    public static final ResourceLocation SORT_ICON =
            ResourceLocation.fromNamespaceAndPath("backpack_mod", "textures/sprites/backpack/sort.png");
    /**
     * Static, so the chosen mode is shared by every backpack screen and kept across openings
     * within the same client session; the sort button both reads and cycles it.
     */
    private static BackpackSortMode sortMode = BackpackSortMode.ALPHABETICAL;

    // SETTING BUTTON TEXTURES
    public static final Component SETTINGS = Component.translatable("gui.backpack_mod.button.settings.tooltip");

    public static final ResourceLocation SETTINGS_ICON =
            ResourceLocation.fromNamespaceAndPath("backpack_mod", "textures/sprites/backpack/settings.png");

    private CraftingUpgradeWidget craftingWidget;
    private FurnaceUpgradeWidget furnaceWidget;
    private BlastUpgradeWidget blastWidget;
    private SmokerUpgradeWidget smokerWidget;
    private ToolSwapUpgradeWidget toolSwapWidget;
    private FeedUpgradeWidget feedWidget;
    private BackpackSettingsPopup settingsPopup;


    private FrameworkEditBox searchBox;

    private boolean searchOpen = false;
    private String searchText = "";

    // Slot reflection for repositioning slots
    private static Field SLOT_X_FIELD;
    private static Field SLOT_Y_FIELD;
    private static boolean SLOT_FIELDS_INITIALIZED = false;

    /**
     * Tries the field names "x"/"y" first and falls back to "xPos"/"yPos". The initialized flag is
     * set even when both lookups fail, so a failed lookup is never retried and later position
     * calls simply do nothing.
     */
    private static void initSlotFields() {
        if (SLOT_FIELDS_INITIALIZED) return;
        try {
            SLOT_X_FIELD = Slot.class.getDeclaredField("x");
            SLOT_Y_FIELD = Slot.class.getDeclaredField("y");
            SLOT_X_FIELD.setAccessible(true);
            SLOT_Y_FIELD.setAccessible(true);
        } catch (NoSuchFieldException e) {
            try {
                SLOT_X_FIELD = Slot.class.getDeclaredField("xPos");
                SLOT_Y_FIELD = Slot.class.getDeclaredField("yPos");
                SLOT_X_FIELD.setAccessible(true);
                SLOT_Y_FIELD.setAccessible(true);
            } catch (NoSuchFieldException ex) {
                // Fields not found
            }
        }
        SLOT_FIELDS_INITIALIZED = true;
    }

    /**
     * Static method to set slot position
     */
    public static void setSlotPositionStatic(Slot slot, int x, int y) {
        // Lazy lookup on first use; no separate setup call is needed before moving slots.
        initSlotFields();
        // Both handles must resolve; otherwise the slot keeps its current position and no error is
        // reported.
        if (SLOT_X_FIELD != null && SLOT_Y_FIELD != null) {
            try {
                SLOT_X_FIELD.setInt(slot, x);
                SLOT_Y_FIELD.setInt(slot, y);
            } catch (IllegalAccessException e) {
                // Failed to set position
            }
        }
    }

    public BackpackScreen(BackpackMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);

        // These sizes feed the base class's centering: leftPos = (width - 176) / 2, so a
        // 480-pixel-wide window gives leftPos 152. Every offset below is measured from that
        // corner.
        this.imageWidth = 176;
        this.imageHeight = 167;
    }

    @Override
    protected void init() {
        super.init();

        // SORT BUTTON
        FrameworkButton sortButton = FrameworkButton.builder()
                .setSize(10, 10)
                .setIcon(SORT_ICON, 10, 10)
                //OPERATION
                .setTooltipDelay(0) //sets the delay for the tooltip to show
                .setTooltip(btn -> ScreenUtil.createMultilineTooltip(List.of(
                        SORT,
                        sortMode.getLabel().plainCopy().withStyle(ChatFormatting.BLUE),
                        Component.translatable("gui.backpack_mod.button.sort.sort_mode_swapper")
                                .withStyle(ChatFormatting.DARK_GRAY)
                )))

                // when the button is clicked, it sends a packet to the server to sort the backpack
                .setPrimaryAction(Action.create(btn -> {
                    // Only the chosen mode travels in the payload; the sorting itself happens on
                    // the server, and this screen only sees the result through normal container
                    // syncing.
                    Minecraft.getInstance().getConnection().send(
                            new ServerboundCustomPayloadPacket(new SortBackpackPayload(sortMode))
                    );
                }))
                // cycles to the next sort mode
                .setTertiaryAction(Action.create(btn -> {
                    // Wraps around the enum: with three modes, ordinal 2 gives (2 + 1) % 3 = 0,
                    // returning to the first mode. The new mode is used by the next primary click.
                    BackpackSortMode[] values = BackpackSortMode.values();
                    sortMode = values[(sortMode.ordinal() + 1) % values.length];
                }, Sound.create(SoundEvents.WOODEN_BUTTON_CLICK_ON)))

                // RENDERING
                .setContentRenderer((element, graphics, mouseX, mouseY, partialTick) -> {
                    // The renderer receives a generic element, so it is cast back to the button to
                    // reach its icon and bounds.
                    FrameworkButton btn = (FrameworkButton) element;
                    Icon icon = btn.getIcon();
                    if (icon != null) {
                        icon.draw(graphics, btn.getX(), btn.getY(), partialTick);
                    }
                    if (btn.isHovered()) {
                        // Same start and end colour gives a flat fill; alpha 0x55 (about 33%)
                        // lightens the icon while hovered.
                        graphics.fillGradient(
                                btn.getX(), btn.getY(),
                                btn.getX() + btn.getWidth(), btn.getY() + btn.getHeight(),
                                0x55FFFFFF, 0x55FFFFFF
                        );

                    }
                }).build();


        // SETTINGS BUTTON
        FrameworkButton settingsButton = FrameworkButton.builder()
                .setSize(10, 10)
                .setIcon(SETTINGS_ICON, 10, 10)
                //OPERATION
                .setTooltipDelay(0) //sets the delay for the tooltip to show
                .setTooltip(Tooltip.create(SETTINGS))

                .setPrimaryAction(Action.create(btn -> {
                    // Replaces this screen with the settings screen, passing this instance along.
                    minecraft.setScreen(new BackpackSettingsScreen(this));
                }))


                // RENDERING
                .setContentRenderer((element, graphics, mouseX, mouseY, partialTick) -> {
                    FrameworkButton btn = (FrameworkButton) element;
                    Icon icon = btn.getIcon();
                    if (icon != null) {
                        icon.draw(graphics, btn.getX(), btn.getY(), partialTick);
                    }
                    if (btn.isHovered()) {
                        graphics.fillGradient(
                                btn.getX(), btn.getY(),
                                btn.getX() + btn.getWidth(), btn.getY() + btn.getHeight(),
                                0x55FFFFFF, 0x55FFFFFF
                        );

                    }
                }).build();


        // ADD BUTTONS
        addRenderableWidget(sortButton);
        // Positions are set after registering but within init, so they are recomputed from the new
        // leftPos/topPos on every resize. The 10-pixel sort button ends at +157, leaving a 2-pixel
        // gap before the settings button at +159.
        sortButton.setX(leftPos + 147);
        sortButton.setY(topPos + 5);
        addRenderableWidget(settingsButton);
        settingsButton.setX(leftPos + 159);
        settingsButton.setY(topPos + 5);


        // INIT UPGRADE WIDGETS
        craftingWidget = new CraftingUpgradeWidget(this, menu);
        craftingWidget.init();

        furnaceWidget = new FurnaceUpgradeWidget(this, menu);
        furnaceWidget.init();

        blastWidget = new BlastUpgradeWidget(this, menu);
        blastWidget.init();

        smokerWidget = new SmokerUpgradeWidget(this, menu);
        smokerWidget.init();

        // Constructed without an init call; later it only receives clicks and toggle rendering.
        feedWidget = new FeedUpgradeWidget(this, menu);

        toolSwapWidget = new ToolSwapUpgradeWidget(this, menu);
        toolSwapWidget.init();

        // INIT SETTINGS POPUP
        settingsPopup = new BackpackSettingsPopup(this);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        // Draw upgrade widget backgrounds FIRST
        craftingWidget.renderBackground(guiGraphics);
        furnaceWidget.renderBackground(guiGraphics);
        blastWidget.renderBackground(guiGraphics);
        smokerWidget.renderBackground(guiGraphics);
        toolSwapWidget.renderBackground(guiGraphics);

        // Calculate upgrade slot position
        int upgradeSlotX = leftPos + 176;
        // The slot column starts at the right edge of the 176-wide image. Drawing at upgradeSlotX
        // - 3 makes the 26×26 slot tuck 3 pixels under the main texture drawn afterwards.
        int upgradeSlotY = topPos + 12;

        // Only draw upgrade slot if NO widgets are open
        if (!craftingWidget.isOpen() && !furnaceWidget.isOpen() && !blastWidget.isOpen() && !smokerWidget.isOpen() && !toolSwapWidget.isOpen()) {
            // The 26, 26 texture-size arguments tell blit the whole file is 26×26, so the full
            // image is drawn unscaled.
            guiGraphics.blit(UPGRADE_SLOT, upgradeSlotX - 3, upgradeSlotY, 0, 0, 26, 26, 26, 26);
        }

        if (toolSwapWidget.isOpen()) {
           // With the tool swap panel open, a second slot sits 22 pixels further right, and its
           // button is drawn 4 pixels right and 6 pixels down of that slot's corner.
           guiGraphics.blit(UPGRADE_SLOT, upgradeSlotX + 22, upgradeSlotY, 0, 0, 26, 26, 26, 26);
           guiGraphics.blit(BUTTON_TEXTURE, upgradeSlotX + 26 , upgradeSlotY+ 6, 0, 0, 16, 16, 16, 16);
        }

        // NOW draw the backpack background (on top)
        RenderSystem.setShaderTexture(0, MAIN_TEXTURE);
        // This overload uses the default 256×256 texture size, taking the top-left imageWidth ×
        // imageHeight region.
        guiGraphics.blit(MAIN_TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        // Crafting upgrade button
        if (menu.getCraftingUpgrade().shouldShowCrafting()) {
            // 177 and 18 put the 16×16 button 4 pixels right and 6 pixels down inside the 26×26
            // slot at (leftPos + 173, topPos + 12).
            int bx = leftPos + 177;
            int by = topPos + 18;
            RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
            guiGraphics.blit(BUTTON_TEXTURE, bx, by, 0, 0, 16, 16, 16, 16);
        }

        // Furnace upgrade button
        if (menu.getFurnaceUpgrade().shouldShowFurnace()) {
            // The furnace, blast and smoker buttons use the exact spot the crafting button uses,
            // so when several conditions hold they are drawn over one another.
            int fx = leftPos + 177;
            int fy = topPos + 18;
            RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
            guiGraphics.blit(BUTTON_TEXTURE, fx, fy, 0, 0, 16, 16, 16, 16);
        }

        // Blast Furnace upgrade button
        if (menu.getBlastUpgrade().shouldShowBlast()) {
            int fx = leftPos + 177;
            int fy = topPos + 18;
            RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
            guiGraphics.blit(BUTTON_TEXTURE, fx, fy, 0, 0, 16, 16, 16, 16);
        }

        // Smoker upgrade button
        if (menu.getSmokerUpgrade().shouldShowSmoker()) {
            int fx = leftPos + 177;
            int fy = topPos + 18;
            RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
            guiGraphics.blit(BUTTON_TEXTURE, fx, fy, 0, 0, 16, 16, 16, 16);
        }

        // Tool swap upgrade button
        if (menu.getToolSwapUpgrade().shouldShowToolSwap()) {
            // Unlike the fixed-position buttons, the tool swap button takes its coordinates from
            // the widget, which can move it.
            int tx = toolSwapWidget.getButtonX();
            int ty = toolSwapWidget.getButtonY();
            RenderSystem.setShaderTexture(0, BUTTON_TEXTURE);
            guiGraphics.blit(BUTTON_TEXTURE, tx, ty, 0, 0, 16, 16, 16, 16);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Check popup first
        if (settingsPopup.isOpen()) {
            // While the popup is open it gets the first chance to consume the click; if it
            // declines, the click falls through to the widgets and slots below.
            if (settingsPopup.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }

        // Then other widgets
        if (craftingWidget.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (furnaceWidget.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (blastWidget.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (smokerWidget.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (toolSwapWidget.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        if (feedWidget.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }


        // Reached only when nothing above consumed the click; this is where normal slot picking
        // and dragging happen.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Draws renderBg, slots and renderLabels first, so every widget call below paints over the
        // backpack contents.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);

        // Render tooltips first
        renderTooltip(guiGraphics, mouseX, mouseY);

        // Render upgrade widgets (no dimming)
        craftingWidget.render(guiGraphics, mouseX, mouseY);
        furnaceWidget.render(guiGraphics, mouseX, mouseY);
        // The smelting-style and tool swap widgets each draw their body, then a toggle, then its
        // tooltip, so each tooltip lands above its own widget.
        furnaceWidget.renderToggle(guiGraphics, mouseX, mouseY);
        furnaceWidget.renderToggleTooltip(guiGraphics, mouseX, mouseY);
        blastWidget.render(guiGraphics, mouseX, mouseY);
        blastWidget.renderToggle(guiGraphics, mouseX, mouseY);
        blastWidget.renderToggleTooltip(guiGraphics, mouseX, mouseY);
        smokerWidget.render(guiGraphics, mouseX, mouseY);
        smokerWidget.renderToggle(guiGraphics, mouseX, mouseY);
        smokerWidget.renderToggleTooltip(guiGraphics, mouseX, mouseY);
        toolSwapWidget.render(guiGraphics, mouseX, mouseY);
        toolSwapWidget.renderToggle(guiGraphics, mouseX, mouseY);
        toolSwapWidget.renderToggleTooltip(guiGraphics, mouseX, mouseY);
        feedWidget.renderToggle(guiGraphics, mouseX, mouseY);
        feedWidget.renderToggleTooltip(guiGraphics, mouseX, mouseY);


        // Render overlay dimming AFTER widgets
        if (settingsPopup.isOpen()) {
            // Dims only the backpack image area (leftPos to leftPos + imageWidth) with about 67%
            // black (alpha 0xAA); widgets outside that rectangle stay undimmed.
            guiGraphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xAA000000);
        }

        // Render popup on top
        settingsPopup.render(guiGraphics, mouseX, mouseY);

        // Render tooltips last
        renderTooltip(guiGraphics, mouseX, mouseY);

    }

    @Override
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        ItemStack stack = slot.getItem();
        // Computed once per slot, and used for both the dimming before the item and the highlight
        // after it.
        boolean match = matchesSearch(stack);

        // Dim non-matching items
        if (searchOpen && !match && !stack.isEmpty()) {
            // The push/pop pair keeps the depth shift to 200 from leaking into super.renderSlot
            // and later draws.
            graphics.pose().pushPose();
            graphics.pose().translate(0, 0, 200);
            graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0xAA000000);
            graphics.pose().popPose();
        }

        super.renderSlot(graphics, slot);

        // Highlight matching items
        if (searchOpen && match && !stack.isEmpty()) {
            // Drawn after the item at normal depth, giving a light green tint (alpha 0x33, about
            // 20%) over matching stacks; empty slots are never tinted.
            graphics.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x3300FF00);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates here are relative to leftPos/topPos. 4210752 is 0x404040, a dark grey, and
        // false disables the text shadow.
        guiGraphics.drawString(font, playerInventoryTitle, 7, 73, 4210752, false);
        guiGraphics.drawString(font, title, 7, 7, 4210752, false);

        // Only these four widgets draw labels; tool swap and feed have none here.
        craftingWidget.renderLabels(guiGraphics);
        furnaceWidget.renderLabels(guiGraphics);
        blastWidget.renderLabels(guiGraphics);
        smokerWidget.renderLabels(guiGraphics);
    }

    private void toggleSearch() {
        // The search box's visibility always follows searchOpen.
        searchOpen = !searchOpen;
        searchBox.visible = searchOpen;

        if (!searchOpen) {
            // Closing wipes both the box and searchText, so matchesSearch goes back to accepting
            // every stack.
            searchBox.getEditBox().setValue("");
            searchText = "";
        } else {
            // Opening moves keyboard focus to the box so typing goes straight into it.
            setFocused(searchBox);
        }
    }

    private boolean matchesSearch(ItemStack stack) {
        // With search closed or an empty query, every stack matches, empty ones included, so
        // renderSlot neither dims nor highlights anything.
        if (!searchOpen || searchText.isEmpty()) {
            return true;
        }
        if (stack.isEmpty()) {
            return false;
        }
        // The hover name is lowercased, but searchText is compared as stored. For example, "Iron
        // Pickaxe" becomes "iron pickaxe", which contains "pick" and so matches.
        String name = stack.getHoverName().getString().toLowerCase();
        return name.contains(searchText);
    }

    /**
     * Makes the protected addRenderableWidget available to the upgrade widgets and popup, so their
     * buttons are registered with this screen and get its rendering and input.
     */
    public <T extends GuiEventListener & Renderable & NarratableEntry> T addPublicWidget(T widget) {
        return this.addRenderableWidget(widget);
    }

    /**
     * Exposes the protected hover test. Coordinates are given relative to leftPos/topPos, as the
     * base implementation subtracts them from the mouse position.
     */
    public boolean isHoveringPublic(int x, int y, int width, int height, double mouseX, double mouseY) {
        return this.isHovering(x, y, width, height, mouseX, mouseY);
    }
}
