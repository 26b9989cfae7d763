/*
 * Draws a collapsible blast-furnace panel beside the backpack screen, shown only while the menu's
 * BlastUpgrade reports an installed upgrade, and handles clicks on it. When the panel is closed,
 * it shows a small enable toggle with a tooltip. Clicking an 18×18 tab opens the panel, which
 * moves the three furnace slots on screen, shows the remove button and draws fire and arrow gauges
 * from menu values. Server actions go out as inventory button clicks: id 2 toggles the upgrade and
 * id 5 removes it. When the panel is closed, or renderBackground finds the upgrade gone, the slots
 * are parked far off screen.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.blast_upgrade;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

public class BlastUpgradeWidget {
    private final BackpackScreen screen;
    private final BackpackMenu menu;

    /**
     * Gauge positions are offsets from the gui's left and top, like the slot coordinates below.
     */
    private static final int FIRE_X = 181;
    private static final int FIRE_Y = 57;
    private static final int ARROW_X = 204;
    private static final int ARROW_Y = 58;

    private static final int WIDGET_WIDTH = 256;
    private static final int WIDGET_HEIGHT = 256;

    /**
     * The toggle strip is 4×13 at this offset. It is drawn and clickable only while the panel is
     * closed.
     */
    private static final int TOGGLE_X = 199;
    private static final int TOGGLE_Y = 18;

    private static final int TOGGLE_WIDTH = 4;
    private static final int TOGGLE_HEIGHT = 13;

    private Button removeUpgradeButton;

    /**
     * Drives slot placement, remove-button visibility and everything drawn inside the panel.
     */
    private boolean isOpen = false;

    private final Component BLAST_TITLE = Component.translatable("backpack_mod.widget.blast.title");
    private static final Component TOGGLE_ENABLED_TOOLTIP = Component.translatable("backpack_mod.widget.toggle.enabled");
    private static final Component TOGGLE_DISABLED_TOOLTIP = Component.translatable("backpack_mod.widget.toggle.disabled");

    private static final ResourceLocation TEXTURE = BackpackMod.id("textures/gui/backpack/furnace_widget/furnace_widget.png");
    private static final ResourceLocation ARROW = BackpackMod.id("textures/gui/backpack/furnace_widget/progress_bar.png");
    private static final ResourceLocation FIRE_SPRITE = BackpackMod.id("textures/gui/backpack/furnace_widget/burn_progress.png");

    public BlastUpgradeWidget(BackpackScreen screen, BackpackMenu menu) {
        this.screen = screen;
        this.menu = menu;
    }

    public void init() {
        // The bounds are a placeholder; render moves the button to the panel every frame.
        removeUpgradeButton = Button.builder(Component.empty(), btn -> {
            if (screen.getMinecraft().player == null) return;
            screen.getMinecraft().gameMode.handleInventoryButtonClick(menu.containerId, 5);
        }).bounds(0, 0, 10, 8).build();

        // Starts hidden; only render, with the panel open, makes it visible.
        removeUpgradeButton.visible = false;
        screen.addPublicWidget(removeUpgradeButton);

        // Parks the furnace slots off screen until the panel is first opened.
        updateSlotPositions(false);

        updateSlotPositions(false);
    }

    /**
     * Panel origin at gui offset (173, 12); the background and remove button are placed from it.
     */
    private int getX() {
        return screen.getGuiLeft() + 173;
    }

    private int getY() {
        return screen.getGuiTop() + 12;
    }

    public void updateSlotPositions(boolean visible) {
        // Off-screen position used to hide the furnace slots
        int hidden = -2000;

        if (!isOpen) {
            BackpackScreen.setSlotPositionStatic(menu.furnaceInputSlot, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.furnaceFuelSlot, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.furnaceOutputSlot, hidden, hidden);

            return;
        }

        // The input sits above the fuel, with the fire gauge between them at y 57, and the output
        // lies right of the arrow at x 204.
        BackpackScreen.setSlotPositionStatic(menu.furnaceInputSlot, 180, 38);

        BackpackScreen.setSlotPositionStatic(menu.furnaceFuelSlot, 180, 74);

        BackpackScreen.setSlotPositionStatic(menu.furnaceOutputSlot, 216, 56);
    }

    /**
     * Returns true for a hit on the toggle or the tab. It returns false otherwise, including
     * whenever no upgrade is installed.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!menu.getBlastUpgrade().shouldShowBlast()) return false;
        int gx = screen.getGuiLeft();
        int gy = screen.getGuiTop();

        if (!isOpen && menu.getBlastUpgrade().shouldShowBlast()) {
            int tx = screen.getGuiLeft() + TOGGLE_X;
            int ty = screen.getGuiTop() + TOGGLE_Y;

            if (mouseX >= tx && mouseX < tx + TOGGLE_WIDTH && mouseY >= ty && mouseY < ty + TOGGLE_HEIGHT) {
                // Flips the local flag so the toggle redraws at once, then sends button id 2 so
                // the server flips its own state.
                menu.setBlastEnabledClient(!menu.isBlastEnabled());
                screen.getMinecraft().gameMode.handleInventoryButtonClick(menu.containerId, 2);
                return true;
            }
        }

        // The tab spans 18×18 from gui offset (177, 18); with guiLeft 100 that is x 277 up to but
        // not including 295.
        int bx = gx + 177;
        int by = gy + 18;

        if (mouseX >= bx && mouseX < bx + 18 && mouseY >= by && mouseY < by + 18) {
            isOpen = !isOpen;
            updateSlotPositions(isOpen);

            // Closing hides the remove button at once rather than waiting for the next render.
            if (!isOpen) removeUpgradeButton.visible = false;
            return true;
        }

        return false;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Runs every frame, and the open branch re-places the slots each time.
        if (!isOpen) {
            removeUpgradeButton.visible = false;
            return;
        }
        boolean active = menu.getBlastUpgrade().shouldShowBlast() && isOpen;

        updateSlotPositions(active);

        if (!active) {
            removeUpgradeButton.visible = false;
            return;
        }

        int x = getX();
        int y = getY();

        removeUpgradeButton.visible = true;
        // Panel offset (48, 9), which is gui offset (221, 21).
        removeUpgradeButton.setX(x + 48);
        removeUpgradeButton.setY(y + 9);

        // The button has an empty label, so its icon is drawn here at the button's position.
        RenderSystem.setShaderTexture(0, BackpackScreen.REMOVE_BUTTON);
        guiGraphics.blit(BackpackScreen.REMOVE_BUTTON, removeUpgradeButton.getX(), removeUpgradeButton.getY(), 0.0F, 0.0F, 10, 8, 10, 8);

        renderFire(guiGraphics);
        renderArrow(guiGraphics);
    }

    public void renderToggle(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;
        if (!menu.getBlastUpgrade().shouldShowBlast()) return;
        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;

        boolean enabled = menu.isBlastEnabled();
        // The hover test takes gui-relative coordinates, so the gui offset added above is
        // subtracted back out.
        boolean hover = screen.isHoveringPublic(x - screen.getGuiLeft(), y - screen.getGuiTop(), TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);

        ResourceLocation texture;
        if (enabled) {
            texture = hover ? BackpackScreen.TOGGLABLE_BUTTON_ENABLED_HOVERED : BackpackScreen.TOGGLABLE_BUTTON_ENABLED;
        } else {
            texture = hover ? BackpackScreen.TOGGLABLE_BUTTON_DISABLED_HOVERED : BackpackScreen.TOGGLABLE_BUTTON_DISABLED;
        }

        guiGraphics.blit(texture, x, y, 0.0F, 0.0F, TOGGLE_WIDTH, TOGGLE_HEIGHT, TOGGLE_WIDTH, TOGGLE_HEIGHT);
    }

    public void renderToggleTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;

        if (!menu.getBlastUpgrade().shouldShowBlast()) return;

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;
        boolean hovering = screen.isHoveringPublic(x - screen.getGuiLeft(), y - screen.getGuiTop(), TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);

        if (!hovering) return;
        boolean enabled = menu.isBlastEnabled();
        Component tooltip = enabled ? TOGGLE_ENABLED_TOOLTIP : TOGGLE_DISABLED_TOOLTIP;
        guiGraphics.renderTooltip(screen.getMinecraft().font, tooltip, mouseX, mouseY);
    }

    private void renderFire(GuiGraphics guiGraphics) {
        if (!menu.isBurning()) return;

        int burn = menu.getBurnLeftScaled(14);
        if (burn <= 0) return;

        int x = screen.getGuiLeft() + FIRE_X;
        // Draws only the bottom burn rows: with burn 5 the sprite starts at texture row 9 and
        // screen y FIRE_Y + 9, so the flame sinks as fuel runs out.
        int y = screen.getGuiTop() + FIRE_Y + (14 - burn);

        guiGraphics.blit(FIRE_SPRITE, x, y, 0.0F, 14 - burn, 14, burn, 14, 14);
    }

    private void renderArrow(GuiGraphics guiGraphics) {
        int progress = menu.getCookProgressScaled(10);
        if (progress <= 0) return;

        int x = screen.getGuiLeft() + ARROW_X;
        int y = screen.getGuiTop() + ARROW_Y;

        // Draws the left progress columns of the 10×13 arrow: progress 4 shows 4 of 10 pixels.
        guiGraphics.blit(ARROW, x, y, 0.0F, 0.0F, progress, 13, 10, 13);
    }

    public void renderBackground(GuiGraphics guiGraphics) {
        // Closing here re-parks the slots as soon as the upgrade leaves slot 27, even if the panel
        // was open.
        if (!menu.getBlastUpgrade().shouldShowBlast()) {
            close();
            removeUpgradeButton.visible = false;
            return;
        }

        if (!isOpen)
            return;

        guiGraphics.blit(TEXTURE, getX(), getY(), 0, 0, WIDGET_WIDTH, WIDGET_HEIGHT);
    }

    public void renderLabels(GuiGraphics guiGraphics) {
        if (isOpen)
            guiGraphics.drawString(screen.getMinecraft().font, BLAST_TITLE, 193, 21, 0x404040, false);
    }

    public boolean isOpen() { return isOpen; }
    /**
     * Safe to call repeatedly: slots are re-parked only when the panel was open, and the button is
     * hidden either way.
     */
    public void close() {
        if (isOpen) {
            isOpen = false;
            updateSlotPositions(false);
        }
        removeUpgradeButton.visible = false;
    }
}
