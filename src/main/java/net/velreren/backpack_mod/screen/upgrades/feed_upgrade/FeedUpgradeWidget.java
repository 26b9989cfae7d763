package net.velreren.backpack_mod.screen.upgrades.feed_upgrade;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

/**
 * Client-side widget for the Feed Upgrade.
 * Renders a toggle button on the right side of the backpack screen that
 * indicates whether the feed upgrade is active or not.
 *
 * Toggle button: 4x13 area at (199, 18) relative to the GUI.
 */
public class FeedUpgradeWidget {

    private final BackpackScreen screen;
    private final BackpackMenu menu;


    public FeedUpgradeWidget(BackpackScreen screen, BackpackMenu menu) {
        this.screen = screen;
        this.menu = menu;
    }

    /**
     * While true, the toggle is neither drawn nor clickable.
     */
    public boolean isOpen = false;

    // ==================== Constants ====================

    // Toggle button dimensions
    private static final int TOGGLE_X = 199;
    private static final int TOGGLE_Y = 18;
    private static final int TOGGLE_WIDTH = 4;
    private static final int TOGGLE_HEIGHT = 13;

    private static final Component TOGGLE_ENABLED_TOOLTIP =
            Component.translatable("backpack_mod.widget.toggle.enabled");
    private static final Component TOGGLE_DISABLED_TOOLTIP =
            Component.translatable("backpack_mod.widget.toggle.disabled");

    // ==================== Input (mouse click) ====================

    /**
     * Handles mouse clicks for the toggle button.
     * Only works when the upgrade is present and the widget is closed.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (isOpen) return false;
        if (!menu.getFeedUpgrade().hasUpgrade()) return false;

        // The toggle is 4x13 at GUI-relative (199, 18), converted to screen coordinates here.
        // Half-open bounds cover x 199..202 and y 18..30.
        int tx = screen.getGuiLeft() + TOGGLE_X;
        int ty = screen.getGuiTop() + TOGGLE_Y;

        if (mouseX >= tx && mouseX < tx + TOGGLE_WIDTH &&
                mouseY >= ty && mouseY < ty + TOGGLE_HEIGHT) {
            // Flips the local flag at once so the icon redraws before the server's answer.
            menu.setFeedEnabledClient(!menu.isFeedEnabled());
            // Send button click to server to toggle authoritative state
            screen.getMinecraft().gameMode.handleInventoryButtonClick(
                    menu.containerId,
                    8
            );
            return true;
        }

        return false;
    }

    // ==================== Rendering ====================

    /**
     * Renders the toggle button indicator.
     */
    public void renderToggle(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;
        if (!menu.getFeedUpgrade().hasUpgrade()) return;

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;

        // The icon shows whatever the menu reports, so the local toggle in mouseClicked is visible
        // at once.
        boolean enabled = menu.isFeedEnabled();
        // isHoveringPublic takes GUI-relative coordinates, unlike the absolute bounds test in
        // mouseClicked.
        boolean hover = screen.isHoveringPublic(TOGGLE_X, TOGGLE_Y, TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);

        ResourceLocation texture;
        if (enabled) {
            texture = hover
                    ? BackpackScreen.TOGGLABLE_BUTTON_ENABLED_HOVERED
                    : BackpackScreen.TOGGLABLE_BUTTON_ENABLED;
        } else {
            texture = hover
                    ? BackpackScreen.TOGGLABLE_BUTTON_DISABLED_HOVERED
                    : BackpackScreen.TOGGLABLE_BUTTON_DISABLED;
        }

        // The texture is exactly 4x13, so it is drawn whole and unscaled.
        guiGraphics.blit(texture, x, y, 0.0F, 0.0F, TOGGLE_WIDTH, TOGGLE_HEIGHT, TOGGLE_WIDTH, TOGGLE_HEIGHT);
    }

    /**
     * Renders the tooltip for the toggle button on hover.
     */
    public void renderToggleTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;
        if (!menu.getFeedUpgrade().hasUpgrade()) return;

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;
        // Subtracting the GUI offsets gives back TOGGLE_X and TOGGLE_Y, the GUI-relative form
        // isHoveringPublic expects.
        boolean hovering = screen.isHoveringPublic(x - screen.getGuiLeft(), y - screen.getGuiTop(), TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);
        if (!hovering) return;

        boolean enabled = menu.isFeedEnabled();
        // The tooltip describes the current state, not the state a click would switch to.
        Component tooltip = enabled ? TOGGLE_ENABLED_TOOLTIP : TOGGLE_DISABLED_TOOLTIP;
        guiGraphics.renderTooltip(screen.getMinecraft().font, tooltip, mouseX, mouseY);
    }


    // ==================== Public API ====================

    public boolean isOpen() {
        return isOpen;
    }

}
