/*
 * Draws and drives the furnace side panel of the backpack screen on the client. While the panel is
 * collapsed, it shows an on/off toggle. Clicking an 18-pixel square opens the panel, which moves
 * the three furnace slots into view and draws the background, fire and arrow gauges and a small
 * remove button. init must run before the other methods, because render, renderBackground and
 * close all use the button it creates. Clicks reach the server-side menu as button ids: 1 toggles
 * the furnace and 4 removes the upgrade.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.furnace_upgrade;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

public class FurnaceUpgradeWidget {

    private final BackpackScreen screen;
    private final BackpackMenu menu;

    /**
     * Fire and arrow positions are offsets from the screen's GUI origin.
     */
    private static final int FIRE_X = 181;
    private static final int FIRE_Y = 57;

    private static final int ARROW_X = 204;
    private static final int ARROW_Y = 58;

    /**
     * blit without a texture size treats the texture as 256 by 256, which matches this full-size
     * draw.
     */
    private static final int WIDGET_WIDTH = 256;
    private static final int WIDGET_HEIGHT = 256;

    /**
     * This toggle strip is drawn and clickable only while the panel is collapsed.
     */
    private static final int TOGGLE_X = 199;
    private static final int TOGGLE_Y = 18   ;

    private static final int TOGGLE_WIDTH = 4;
    private static final int TOGGLE_HEIGHT = 13;

    private Button removeUpgradeButton;
    private boolean isOpen = false;

    private final Component FURNACE_TITLE = Component.translatable("backpack_mod.widget.furnace.title");
    private static final Component TOGGLE_ENABLED_TOOLTIP = Component.translatable("backpack_mod.widget.toggle.enabled");
    private static final Component TOGGLE_DISABLED_TOOLTIP = Component.translatable("backpack_mod.widget.toggle.disabled");
    private static final ResourceLocation TEXTURE = BackpackMod.id("textures/gui/backpack/furnace_widget/furnace_widget.png");
    private static final ResourceLocation ARROW = BackpackMod.id("textures/gui/backpack/furnace_widget/progress_bar.png");
    private static final ResourceLocation FIRE_SPRITE = BackpackMod.id("textures/gui/backpack/furnace_widget/burn_progress.png");

    public FurnaceUpgradeWidget(BackpackScreen screen, BackpackMenu menu) {
        this.screen = screen;
        this.menu = menu;
    }

    public void init() {
        removeUpgradeButton = Button.builder(Component.empty(), btn -> {
            if (screen.getMinecraft().player == null) return;
            // Nothing changes locally; the server-side menu handles id 4.
            screen.getMinecraft().gameMode.handleInventoryButtonClick(menu.containerId, 4);
        }).bounds(0, 0, 10, 8).build();

        removeUpgradeButton.visible = false;
        screen.addPublicWidget(removeUpgradeButton);

        // Starts with the furnace slots moved off screen.
        updateSlotPositions(false);
    }

    private int getX() { return screen.getGuiLeft() + 173; }
    private int getY() { return screen.getGuiTop() + 12; }

    public void updateSlotPositions(boolean visible) {
        // Far outside any window, so hidden slots can't be seen or hovered.
        int hidden = -2000;

        // Slot positions follow isOpen, not the argument.
        if (!isOpen) {
            BackpackScreen.setSlotPositionStatic(menu.furnaceInputSlot, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.furnaceFuelSlot, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.furnaceOutputSlot, hidden, hidden);
            return;
        }

        // Input sits above and fuel below the fire gauge at x 181; output sits to the right, past
        // the arrow.
        BackpackScreen.setSlotPositionStatic(menu.furnaceInputSlot, 180, 38);
        BackpackScreen.setSlotPositionStatic(menu.furnaceFuelSlot, 180, 74);
        BackpackScreen.setSlotPositionStatic(menu.furnaceOutputSlot, 216, 56);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks pass through untouched when no upgrade is installed.
        if (!menu.getFurnaceUpgrade().shouldShowFurnace()) return false;

        int gx = screen.getGuiLeft();
        int gy = screen.getGuiTop();

        // Toggle ON/OFF
        if (!isOpen && menu.getFurnaceUpgrade().shouldShowFurnace()) {
            int tx = screen.getGuiLeft() + TOGGLE_X;
            int ty = screen.getGuiTop() + TOGGLE_Y;

            if (mouseX >= tx && mouseX < tx + TOGGLE_WIDTH &&
                mouseY >= ty && mouseY < ty + TOGGLE_HEIGHT) {

                // The client flips its own copy at once for instant feedback, then id 1 makes the
                // server toggle too.
                menu.setFurnaceEnabledClient(!menu.isFurnaceEnabled());
                screen.getMinecraft().gameMode.handleInventoryButtonClick(menu.containerId, 1);
                return true;
            }
        }

        // The button that opens and closes the panel
        int bx = gx + 177;
        // The square spans 18 by 18 pixels from GUI offset 177, 18. With guiLeft 100, it covers x
        // 277 through 294.
        int by = gy + 18;

        if (mouseX >= bx && mouseX < bx + 18 && mouseY >= by && mouseY < by + 18) {
            isOpen = !isOpen;
            updateSlotPositions(isOpen);

            if (!isOpen) {
                // Closing hides the remove button at once; opening leaves render to show it.
                removeUpgradeButton.visible = false;
            }

            return true;
        }

        return false;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (!isOpen) {
            removeUpgradeButton.visible = false;
            return;
        }

        boolean active = menu.getFurnaceUpgrade().shouldShowFurnace() && isOpen;

        updateSlotPositions(active);

        if (!active) {
            removeUpgradeButton.visible = false;
            return;
        }

        int x = getX();
        int y = getY();

        removeUpgradeButton.visible = true;
        // Set every frame, 48 right and 9 down from the panel corner, so the button follows any
        // change of the GUI origin.
        removeUpgradeButton.setX(x + 48);
        removeUpgradeButton.setY(y + 9);

        RenderSystem.setShaderTexture(0, BackpackScreen.REMOVE_BUTTON);
        guiGraphics.blit(
                BackpackScreen.REMOVE_BUTTON,
                removeUpgradeButton.getX(),
                removeUpgradeButton.getY(),
                0, 0, 10, 8, 10, 8
        );

        renderFire(guiGraphics);
        renderArrow(guiGraphics);
    }

    public void renderToggle(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;
        if (!menu.getFurnaceUpgrade().shouldShowFurnace()) return;

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;

        boolean enabled = menu.isFurnaceEnabled();
        // isHoveringPublic takes GUI-relative coordinates, so the origin just added is subtracted
        // again.
        boolean hover = screen.isHoveringPublic(x - screen.getGuiLeft(), y - screen.getGuiTop(), TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);

        ResourceLocation texture;

        if (enabled) {
            texture = hover ? BackpackScreen.TOGGLABLE_BUTTON_ENABLED_HOVERED
                    : BackpackScreen.TOGGLABLE_BUTTON_ENABLED;
        } else {
            texture = hover ? BackpackScreen.TOGGLABLE_BUTTON_DISABLED_HOVERED
                    : BackpackScreen.TOGGLABLE_BUTTON_DISABLED;
        }

        guiGraphics.blit(texture, x, y, 0, 0, TOGGLE_WIDTH, TOGGLE_HEIGHT, TOGGLE_WIDTH, TOGGLE_HEIGHT);
    }

    public void renderToggleTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;
        if (!menu.getFurnaceUpgrade().shouldShowFurnace()) return;

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;

        boolean hovering = screen.isHoveringPublic(x - screen.getGuiLeft(), y - screen.getGuiTop(), TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);

        if (!hovering) return;

        boolean enabled = menu.isFurnaceEnabled();
        Component tooltip = enabled ? TOGGLE_ENABLED_TOOLTIP : TOGGLE_DISABLED_TOOLTIP;
        guiGraphics.renderTooltip(screen.getMinecraft().font, tooltip, mouseX, mouseY);
    }

    private void renderFire(GuiGraphics guiGraphics) {
        if (!menu.isBurning()) return;

        // Flame height in pixels, out of 14, scaled by the menu from the remaining burn.
        int burn = menu.getBurnLeftScaled(14);
        if (burn <= 0) return;

        int x = screen.getGuiLeft() + FIRE_X;
        // Both screen y and texture v start 14 - burn pixels down, so the flame shrinks from the
        // top. With burn 5, the bottom 5 rows are drawn at offset 9.
        int y = screen.getGuiTop() + FIRE_Y + (14 - burn);

        guiGraphics.blit(
                FIRE_SPRITE,
                x, y,
                0,
                14 - burn,
                14,
                burn,
                14,
                14
        );
    }

    private void renderArrow(GuiGraphics guiGraphics) {
        // Arrow width out of 10 pixels; it grows left to right, so 6 draws the left 6 columns.
        int progress = menu.getCookProgressScaled(10);
        if (progress <= 0) return;

        int x = screen.getGuiLeft() + ARROW_X;
        int y = screen.getGuiTop() + ARROW_Y;

        guiGraphics.blit(
                ARROW,
                x,
                y,
                0, 0,
                progress,
                13,
                10,
                13
        );
    }

    public void renderBackground(GuiGraphics guiGraphics) {
        // Runs every frame, so removing the upgrade collapses the panel on the next draw.
        if (!menu.getFurnaceUpgrade().shouldShowFurnace()) {
            close();
            removeUpgradeButton.visible = false;
            return;
        }

        if (!isOpen) return;

        // The panel is drawn 173 right and 12 down from the GUI origin.
        guiGraphics.blit(TEXTURE, getX(), getY(), 0, 0, WIDGET_WIDTH, WIDGET_HEIGHT);
    }

    public void renderLabels(GuiGraphics guiGraphics) {
        if (isOpen) {
            // Unlike the other draws, these coordinates carry no GUI origin offset.
            guiGraphics.drawString(
                    screen.getMinecraft().font,
                    FURNACE_TITLE,
                    193,
                    21,
                    0x404040,
                    false
            );
        }
    }

    public boolean isOpen() { return isOpen; }

    public void close() {
        if (isOpen) {
            isOpen = false;
            updateSlotPositions(false);
        }
        // Hides the button even when the panel was already closed.
        removeUpgradeButton.visible = false;
    }
}
