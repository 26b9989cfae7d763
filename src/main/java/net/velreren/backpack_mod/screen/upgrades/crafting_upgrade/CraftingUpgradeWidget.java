package net.velreren.backpack_mod.screen.upgrades.crafting_upgrade;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

/**
 * Client-side crafting panel beside the backpack screen. The crafting slots always exist in the
 * menu and are only moved on or off screen.
 */
public class CraftingUpgradeWidget {

    public static final Component CRAFTING_TITLE = Component.translatable("backpack_mod.widget.crafting.title");


    private final BackpackScreen screen;
    private final BackpackMenu menu;
    public boolean isOpen = false;

    private Button removeUpgradeButton;

    // ==================== Constants ====================
    // Widget background texture (256x256)
    private static final ResourceLocation WIDGET_TEXTURE = BackpackMod.id("textures/gui/backpack/crafting_widget/craft_gui_widget.png");
    // Background size
    private static final int WIDGET_WIDTH = 256;
    private static final int WIDGET_HEIGHT = 256;
    // Slot indices in the BackpackMenu.
    // These must match what BackpackMenu adds when creating craft slots.
    private static final int CRAFT_START = 64;   // first crafting input slot
    private static final int CRAFT_END = 72;     // last crafting input slot
    private static final int RESULT_SLOT = 73;   // crafting output slot
    // Hidden position (far off-screen, effectively invisible)
    private static final int HIDDEN_POS = -2000;

    public CraftingUpgradeWidget(BackpackScreen screen, BackpackMenu menu) {
        this.screen = screen;
        this.menu = menu;
    }

    public void init() {
        // Sends button id 0 to the menu and closes the panel locally without waiting for the
        // server. The label is empty because the button's look is drawn in render().
        removeUpgradeButton = Button.builder(Component.empty(), btn -> {
                    if (screen.getMinecraft().player == null) return;
                    screen.getMinecraft().gameMode.handleInventoryButtonClick(menu.containerId, 0);
                    isOpen = false; // Close the widget after removing the upgrade
                }).bounds(0, 0, 10, 8)
                .build();
        removeUpgradeButton.visible = false; // Initially hidden, will be shown when the widget is opened
        screen.addPublicWidget(removeUpgradeButton);
        // The panel starts closed, so the crafting slots begin off-screen.
        updateSlotPositions(false);
    }

    // ==================== Helper methods ====================

    private int getX() {
        // The panel sits 173 px right of the GUI's left edge, beside the backpack.
        return screen.getGuiLeft() + 173;
    }

    private int getY() {
        return this.screen.getGuiTop() + 12;
    }

    /**
     * Moves the crafting grid and result slots (indices 64–73) to the proper screen
     * positions when the widget is open, or hides them off-screen when it is closed.
     *
     * @param visible true -> place slots over the widget background
     * false -> hide slots far off-screen
     */
    private void updateSlotPositions(boolean visible) {
        if (visible) {
            // Worked example: slot 68 gives index 4, so col 1 and row 1, and the slot goes to
            // (198, 53).
            final int gridSize = 18; // vanilla slot size

            // ===== 3x3 grid =====
            final int gridStartX = 180;
            final int gridStartY = 35;

            var slots = menu.slots;
            for (int i = CRAFT_START; i <= CRAFT_END; i++) {
                Slot slot = slots.get(i);
                int index = i - CRAFT_START; // 0..8
                int col = index % 3; // 0..2
                int row = index / 3; // 0..2
                int x = gridStartX + col * gridSize;
                int y = gridStartY + row * gridSize;
                BackpackScreen.setSlotPositionStatic(slot, x, y);
            }
            // ===== Result slot =====
            int resultX = 198;
            int resultY = 101;
            BackpackScreen.setSlotPositionStatic(slots.get(RESULT_SLOT), resultX, resultY);
        } else {
            // Hide all craft slots off-screen
            for (int i = CRAFT_START; i <= CRAFT_END; i++) {
                BackpackScreen.setSlotPositionStatic(menu.slots.get(i), HIDDEN_POS, HIDDEN_POS);
            }
            BackpackScreen.setSlotPositionStatic(menu.slots.get(RESULT_SLOT), HIDDEN_POS, HIDDEN_POS);
        }
    }
    // ==================== Input (mouse click) ====================


    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Without the upgrade, clicks fall through and the panel cannot open.
        if (!this.menu.getCraftingUpgrade().shouldShowCrafting()) return false;
        // The toggle is an 18x18 area at (177, 18) relative to the GUI, tested here in screen
        // coordinates with half-open bounds.
        int bx = screen.getGuiLeft() + 177;
        int by = screen.getGuiTop() + 18;

        // Toggle button at the top right of specific pixels
        if (mouseX >= bx && mouseX < bx + 18 && mouseY >= by && mouseY < by + 18) {
            // Toggle the open state
            isOpen = !isOpen;
            // Slots move right away instead of waiting for the next frame.
            updateSlotPositions(isOpen);
            return true;
        }

        return false;
    }

    // ==================== Rendering ====================

    public void renderBackground(GuiGraphics g) {
        if (!isOpen) {
            return;
        }
        // If the upgrade is removed, close the widget
        if (!this.menu.getCraftingUpgrade().shouldShowCrafting()) {
            close();
            removeUpgradeButton.visible = false;
            return;
        }
        RenderSystem.setShaderTexture(0, WIDGET_TEXTURE);
        // Draws the 256x256 region at the top-left of the texture.
        g.blit(WIDGET_TEXTURE, getX(), getY(), 0, 0, WIDGET_WIDTH, WIDGET_HEIGHT);
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Slot positions are reapplied every frame, so losing the upgrade hides the slots and the
        // button even while isOpen stays true.
        boolean show = this.menu.getCraftingUpgrade().shouldShowCrafting() && isOpen;
        updateSlotPositions(show);
        if (!show) {
            removeUpgradeButton.visible = false;
            return;
        }

        int x = getX();
        int y = getY();
        // Position the remove button relative to the widget
        removeUpgradeButton.visible = true;
        // The remove button sits at (48, 9) inside the panel and follows it when the GUI moves.
        removeUpgradeButton.setX(x + 48);
        removeUpgradeButton.setY(y + 9);

        renderCraftingTooltips(guiGraphics, mouseX, mouseY);

        RenderSystem.setShaderTexture(0, BackpackScreen.REMOVE_BUTTON);
        // Draws the full 10x8 texture over the blank button every frame.
        guiGraphics.blit(BackpackScreen.REMOVE_BUTTON, removeUpgradeButton.getX(), removeUpgradeButton.getY(), 0.0F, 0.0F, 10, 8, 10, 8);
    }

    private void renderCraftingTooltips(GuiGraphics g, int mouseX, int mouseY) {
        Container craft = this.menu.getCraftMatrix();
        Container result = this.menu.getCraftResult();

        // 3x3 crafting grid slots. Each hit box is where updateSlotPositions put the slot, relative
        // to the GUI origin as isHoveringPublic expects.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Row-major index matching the slot order. For example, row 2 and col 1 give 7.
                int idx = col + row * 3;
                Slot slot = this.menu.slots.get(CRAFT_START + idx);
                ItemStack stack = craft.getItem(idx);
                // Only non-empty stacks get a tooltip, and the hit box is the 16x16 item area
                // inside an 18 px cell.
                if (!stack.isEmpty() && screen.isHoveringPublic(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                    // Render the crafting grid tooltip
                    g.renderTooltip(this.screen.getMinecraft().font, stack, mouseX, mouseY);
                }
            }
        }

        // Result slot tooltip
        Slot resultSlot = this.menu.slots.get(RESULT_SLOT);
        ItemStack resultStack = result.getItem(0);
        if (!resultStack.isEmpty() && screen.isHoveringPublic(resultSlot.x, resultSlot.y, 16, 16, mouseX, mouseY)) {
            g.renderTooltip(this.screen.getMinecraft().font, resultStack, mouseX, mouseY);
        }

    }

    public void renderLabels(GuiGraphics guiGraphics) {
        if (isOpen) {
            // Drawn with fixed coordinates, and only while the panel is open.
            guiGraphics.drawString(this.screen.getMinecraft().font, CRAFTING_TITLE, 194, 21, 0x404040, false);
        }
    }

    // ==================== Public API ====================

    public boolean isOpen() {
        return isOpen;
    }

    public void close() {
        // No-op when already closed, so repeated calls don't move the slots again.
        if (isOpen) {
            isOpen = false;
            updateSlotPositions(false);
        }
    }

}
