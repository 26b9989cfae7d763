/*
 * Draws the tool-swap popup in the backpack screen and handles its clicks. A main button flips
 * isOpen, which either lays out three tool-swap slots and shifts the upgrade slot right, or parks
 * the tool slots off-screen and puts the upgrade slot back. A small enable toggle is drawn,
 * hovered and clickable only while the popup is closed. The screen calls renderBackground,
 * renderToggle, renderToggleTooltip and mouseClicked, and each of these first asks the menu's
 * ToolSwapUpgrade whether the upgrade is present.
 */
package net.velreren.backpack_mod.screen.upgrades.tool_swap;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

/**
 * Separate GUI screen popup widget for Auto-Swap configuration
 */
public class ToolSwapUpgradeWidget {
    private static final ResourceLocation WIDGET_TEXTURE =
            BackpackMod.id("textures/gui/backpack/toolswap_widget/toolswap_widget.png");

    private final BackpackScreen screen;
    private final BackpackMenu menu;

    /**
     * Change this only through mouseClicked or close, so that the slot positions stay in step with
     * it.
     */
    public boolean isOpen = false;

    // Size from the texture
    private static final int WIDGET_WIDTH = 256;
    /**
     * The whole 256 by 256 texture region is drawn from its top-left corner at (guiLeft+173,
     * guiTop+12).
     */
    private static final int WIDGET_HEIGHT = 256;

    // Toggle button position
    private static final int TOGGLE_X = 199;
    /**
     * These offsets are relative to the GUI origin and are used for both the hit test and the
     * drawing.
     */
    private static final int TOGGLE_Y = 18;
    private static final int TOGGLE_WIDTH = 4;
    private static final int TOGGLE_HEIGHT = 13;

    // Tooltip texts
    private static final Component TOGGLE_ENABLED_TOOLTIP = Component.translatable("backpack_mod.widget.toggle.enabled");
    private static final Component TOGGLE_DISABLED_TOOLTIP = Component.translatable("backpack_mod.widget.toggle.disabled");

    public ToolSwapUpgradeWidget(BackpackScreen screen, BackpackMenu menu) {
        this.screen = screen;
        this.menu = menu;
    }

    public void init() {
        // Lays out the slots from the current isOpen, which is false for a new widget, so the tool
        // slots start hidden.
        updateSlotPositions(false);
    }

    private int getX() {
        return screen.getGuiLeft() + 173;
    }

    private int getY() {
        return screen.getGuiTop() + 12;
    }

    public int getButtonX() {
        // The button x matches the upgrade slot x in each state (177 when closed, 177+25=202 when
        // open), so the 18-pixel click area stays over that slot.
        return screen.getGuiLeft() + (isOpen ? 202 : 177);
    }

    public int getButtonY() {
        return screen.getGuiTop() + 18;
    }

    private void updateSlotPositions(boolean visible) {
        // -2000 puts the tool slots far outside the visible GUI while the popup is closed.
        int hidden = -2000;

        if (!isOpen) {
            BackpackScreen.setSlotPositionStatic(menu.toolSwapSlot1, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.toolSwapSlot2, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.toolSwapSlot3, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.upgradeSlot, 177, 18);
            return;
        }

        // Slot coordinates are GUI-relative, and the three tool slots stack 18 pixels apart at y
        // 18, 36 and 54.
        int startX = 179;
        int startY = 18 ;

        // Tool Swap slots
        BackpackScreen.setSlotPositionStatic(menu.toolSwapSlot1, startX, startY);
        BackpackScreen.setSlotPositionStatic(menu.toolSwapSlot2, startX, startY + 18);
        BackpackScreen.setSlotPositionStatic(menu.toolSwapSlot3, startX, startY + 36);

        // Upgrade slot shifts right while the widget is open
        int upgradeX = 177 + 25;
        BackpackScreen.setSlotPositionStatic(menu.upgradeSlot, upgradeX, startY);
    }

    public void renderBackground(GuiGraphics g) {
        if (!isOpen) return;
        // If the upgrade item is removed while the popup is open, closing here restores the closed
        // slot layout before anything is drawn.
        if (!menu.getToolSwapUpgrade().shouldShowToolSwap()) {
            close();
            return;
        }

        RenderSystem.setShaderTexture(0, WIDGET_TEXTURE);
        g.blit(WIDGET_TEXTURE, getX(), getY(), 0, 0, WIDGET_WIDTH, WIDGET_HEIGHT);
    }

    public void render(GuiGraphics g, int mouseX, int mouseY) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Without the upgrade, no click is consumed here, so every click falls through to the
        // menu.
        if (!menu.getToolSwapUpgrade().shouldShowToolSwap()) return false;

        // Check toggle enabled button (only when closed)
        if (!isOpen && menu.getToolSwapUpgrade().shouldShowToolSwap()) {
            int tx = screen.getGuiLeft() + TOGGLE_X;
            int ty = screen.getGuiTop() + TOGGLE_Y;

            // The bounds are half-open: with guiLeft 100, the toggle accepts x from 299 up to, but
            // not including, 303.
            if (mouseX >= tx && mouseX < tx + TOGGLE_WIDTH &&
                    mouseY >= ty && mouseY < ty + TOGGLE_HEIGHT) {

                // The local value flips first so the button redraws at once, and the click is then
                // sent with this menu's containerId and button id 7.
                menu.setToolSwapEnabledClient(!menu.isToolSwapEnabled());

                // Notify the server
                screen.getMinecraft().gameMode.handleInventoryButtonClick(
                        menu.containerId,
                        7
                );

                return true;
            }
        }

        // Check main toggle button (always visible)
        int bx = getButtonX();
        int by = getButtonY();
        if (mouseX >= bx && mouseX < bx + 18 &&
                mouseY >= by && mouseY < by + 18) {
            this.isOpen = !isOpen;
            updateSlotPositions(isOpen);
            return true;
        }

        // Otherwise let the click pass through to the menu
        return false;
    }

    /**
     * Renders the enabled/disabled toggle button using BackpackScreen's textures
     * Only visible when NOT in widget mode
     */
    public void renderToggle(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only render when widget is closed
        if (this.isOpen) {
            return;
        }

        if (!menu.getToolSwapUpgrade().shouldShowToolSwap()) {
            return;
        }

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;

        boolean enabled = menu.isToolSwapEnabled();
        // isHoveringPublic takes GUI-relative coordinates, so the absolute x and y are turned back
        // into TOGGLE_X and TOGGLE_Y.
        boolean hover = screen.isHoveringPublic(
                x - screen.getGuiLeft(),
                y - screen.getGuiTop(),
                TOGGLE_WIDTH,
                TOGGLE_HEIGHT,
                mouseX,
                mouseY
        );

        // Reuse BackpackScreen's static textures
        ResourceLocation texture;
        // The texture is picked from four: enabled or disabled, each hovered or not.
        if (enabled) {
            texture = hover
                    ? BackpackScreen.TOGGLABLE_BUTTON_ENABLED_HOVERED
                    : BackpackScreen.TOGGLABLE_BUTTON_ENABLED;
        } else {
            texture = hover
                    ? BackpackScreen.TOGGLABLE_BUTTON_DISABLED_HOVERED
                    : BackpackScreen.TOGGLABLE_BUTTON_DISABLED;
        }

        // The texture size equals the drawn size, so the full 4 by 13 image is drawn unscaled.
        guiGraphics.blit(texture, x, y, 0.0F, 0.0F, TOGGLE_WIDTH, TOGGLE_HEIGHT,
                TOGGLE_WIDTH, TOGGLE_HEIGHT);
    }

    /**
     * Renders the tooltip for the toggle button
     */
    public void renderToggleTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only render when widget is closed
        if (this.isOpen) {
            return;
        }

        if (!menu.getToolSwapUpgrade().shouldShowToolSwap()) {
            return;
        }

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;

        boolean hovering = screen.isHoveringPublic(
                x - screen.getGuiLeft(),
                y - screen.getGuiTop(),
                TOGGLE_WIDTH,
                TOGGLE_HEIGHT,
                mouseX,
                mouseY
        );

        if (!hovering) {
            return;
        }

        // Render the enabled/disabled tooltip
        boolean enabled = menu.isToolSwapEnabled();
        // The tooltip describes the current state, not the state a click would switch to.
        Component tooltip = enabled ? TOGGLE_ENABLED_TOOLTIP : TOGGLE_DISABLED_TOOLTIP;
        guiGraphics.renderTooltip(screen.getMinecraft().font, tooltip, mouseX, mouseY);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void close() {
        // Calling this when already closed does nothing, so the slots are not laid out again.
        if (isOpen) {
            isOpen = false;
            updateSlotPositions(false);
        }
    }
}
