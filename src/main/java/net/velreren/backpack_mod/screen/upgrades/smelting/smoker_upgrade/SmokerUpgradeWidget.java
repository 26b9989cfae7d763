/*
 * Draws and drives the client-side smoker panel beside the backpack screen. While the panel is
 * closed, only a small enable tab shows: a click on it flips the local flag and sends button id 3,
 * and a click on the arrow button toggles isOpen. Opening moves the menu's three furnace slots
 * into view. render then shows the remove button (which sends id 6), the flame and the cook arrow
 * from menu values, and renderBackground and renderLabels draw the panel texture and title. If the
 * upgrade disappears, renderBackground calls close, which parks the slots off-screen and hides the
 * button.
 */
package net.velreren.backpack_mod.screen.upgrades.smelting.smoker_upgrade;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.screen.custom.BackpackMenu;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;

public class SmokerUpgradeWidget {
    private final BackpackScreen screen;
    private final BackpackMenu menu;

    private static final int FIRE_X = 181;
    private static final int FIRE_Y = 57;

    private static final int ARROW_X = 204;
    private static final int ARROW_Y = 58;

    private static final int WIDGET_WIDTH = 256;
    private static final int WIDGET_HEIGHT = 256;

    private static final int TOGGLE_X = 199;
    private static final int TOGGLE_Y = 18;
    private static final int TOGGLE_WIDTH = 4;
    private static final int TOGGLE_HEIGHT = 13;

    private Button removeUpgradeButton;

    /**
     * isOpen picks one of two modes. Closed shows only the toggle tab and hides the slots. Open
     * shows the panel, the slots and the remove button.
     */
    private boolean isOpen = false;

    private final Component SMOKER_TITLE =
            Component.translatable("backpack_mod.widget.smoker.title");

    private static final Component TOGGLE_ENABLED_TOOLTIP =
            Component.translatable("backpack_mod.widget.toggle.enabled");
    private static final Component TOGGLE_DISABLED_TOOLTIP =
            Component.translatable("backpack_mod.widget.toggle.disabled");

    private static final ResourceLocation TEXTURE =
            BackpackMod.id("textures/gui/backpack/furnace_widget/furnace_widget.png");
    private static final ResourceLocation ARROW =
            BackpackMod.id("textures/gui/backpack/furnace_widget/progress_bar.png");
    private static final ResourceLocation FIRE_SPRITE =
            BackpackMod.id("textures/gui/backpack/furnace_widget/burn_progress.png");

    public SmokerUpgradeWidget(BackpackScreen screen, BackpackMenu menu) {
        this.screen = screen;
        this.menu = menu;
    }

    /**
     * This must run before any render or close call, since those all dereference
     * removeUpgradeButton. The button starts hidden at 0,0; render moves it and shows it while the
     * panel is open.
     */
    public void init() {
        removeUpgradeButton = Button.builder(Component.empty(), btn -> {
            if (screen.getMinecraft().player == null) return;
            // Sends button id 6 to the open container, so the server side handles the removal.
            screen.getMinecraft().gameMode.handleInventoryButtonClick(menu.containerId, 6);
        }).bounds(0, 0, 10, 8).build();
        removeUpgradeButton.visible = false;
        screen.addPublicWidget(removeUpgradeButton);

        updateSlotPositions(false);
        updateSlotPositions(false);
    }

    private int getX() {
        return screen.getGuiLeft() + 173;
    }

    private int getY() {
        return screen.getGuiTop() + 12;
    }

    public void updateSlotPositions(boolean visible) {
        int hidden = -2000;

        if (!isOpen) {
            BackpackScreen.setSlotPositionStatic(menu.furnaceInputSlot, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.furnaceFuelSlot, hidden, hidden);
            BackpackScreen.setSlotPositionStatic(menu.furnaceOutputSlot, hidden, hidden);
            return;
        }

        BackpackScreen.setSlotPositionStatic(menu.furnaceInputSlot, 180, 38);
        BackpackScreen.setSlotPositionStatic(menu.furnaceFuelSlot, 180, 74);
        BackpackScreen.setSlotPositionStatic(menu.furnaceOutputSlot, 216, 56);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Guard: do not intercept any clicks when the smoker upgrade is absent.
        if (!menu.getSmokerUpgrade().shouldShowSmoker()) return false;

        int gx = screen.getGuiLeft();
        int gy = screen.getGuiTop();

        // ----------------------------------------------------------------
        // ENABLE / DISABLE TOGGLE — only when the panel is closed.
        // ----------------------------------------------------------------
        if (!isOpen && menu.getSmokerUpgrade().shouldShowSmoker()) {
            int tx = screen.getGuiLeft() + TOGGLE_X;
            int ty = screen.getGuiTop() + TOGGLE_Y;
            // The hit test is half-open. With guiLeft 100 and guiTop 50, the tab covers x 299 to
            // 302 and y 68 to 80.
            if (mouseX >= tx && mouseX < tx + TOGGLE_WIDTH &&
                    mouseY >= ty && mouseY < ty + TOGGLE_HEIGHT) {
                // The local flag flips at once so the toggle redraws without waiting. Button id 3
                // then has the server flip its own state and sync it back.
                menu.setSmokerEnabledClient(!menu.isSmokerEnabled());
                screen.getMinecraft().gameMode.handleInventoryButtonClick(menu.containerId, 3);
                return true;
            }
        }

        // ----------------------------------------------------------------
        // OPEN / CLOSE ARROW
        // ----------------------------------------------------------------
        int bx = gx + 177;
        int by = gy + 18;

        // The 18 by 18 open/close button spans gx+177 to gx+194. It ends just left of the toggle
        // tab at gx+199, so the two regions never overlap.
        if (mouseX >= bx && mouseX < bx + 18 &&
                mouseY >= by && mouseY < by + 18) {

            isOpen = !isOpen;
            // The slots move with the panel. Closing also hides the remove button at once, instead
            // of waiting for the next render.
            updateSlotPositions(isOpen);

            if (!isOpen) {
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

        // The upgrade is checked again each frame. When it is gone, the button and sprites are
        // skipped even while isOpen is still true.
        boolean active = menu.getSmokerUpgrade().shouldShowSmoker() && isOpen;

        updateSlotPositions(active);

        if (!active) {
            removeUpgradeButton.visible = false;
            return;
        }

        int x = getX();
        int y = getY();

        // Place the X button to the right of the title, then render the fire and the progress arrow.
        removeUpgradeButton.visible = true;
        // The button sits 48 right and 9 down from the panel corner, on the same row as the title
        // drawn in renderLabels.
        removeUpgradeButton.setX(x + 48);
        removeUpgradeButton.setY(y + 9);

        RenderSystem.setShaderTexture(0, BackpackScreen.REMOVE_BUTTON);
        guiGraphics.blit(
                BackpackScreen.REMOVE_BUTTON,
                removeUpgradeButton.getX(),
                removeUpgradeButton.getY(),
                0.0F, 0.0F,
                10, 8,
                10, 8
        );

        renderFire(guiGraphics);
        renderArrow(guiGraphics);
    }

    /**
     * Renders the smoker enable/disable toggle on the backpack background,
     * to the right of the open/close arrow button. Does nothing while the
     * panel is open or the upgrade is absent.
     */
    public void renderToggle(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;
        if (!menu.getSmokerUpgrade().shouldShowSmoker()) return;

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;
        boolean enabled = menu.isSmokerEnabled();

        // isHoveringPublic takes coordinates relative to the GUI corner, so the guiLeft/guiTop
        // just added are subtracted again. It tests the same 4 by 13 rectangle that mouseClicked
        // uses.
        boolean hover = screen.isHoveringPublic(x - screen.getGuiLeft(), y - screen.getGuiTop(), TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);

        ResourceLocation texture;
        if (enabled) {
            // Four textures cover the enabled/disabled and hovered/idle combinations.
            texture = hover ? BackpackScreen.TOGGLABLE_BUTTON_ENABLED_HOVERED : BackpackScreen.TOGGLABLE_BUTTON_ENABLED;
        } else {
            texture = hover ? BackpackScreen.TOGGLABLE_BUTTON_DISABLED_HOVERED : BackpackScreen.TOGGLABLE_BUTTON_DISABLED;
        }

        guiGraphics.blit(texture, x, y, 0f, 0f, TOGGLE_WIDTH, TOGGLE_HEIGHT, TOGGLE_WIDTH, TOGGLE_HEIGHT);
    }

    /**
     * Draws the enable/disable toggle tooltip. Does nothing when the mouse
     * is not over the toggle tab.
     */
    public void renderToggleTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (isOpen) return;
        if (!menu.getSmokerUpgrade().shouldShowSmoker()) return;

        int x = screen.getGuiLeft() + TOGGLE_X;
        int y = screen.getGuiTop() + TOGGLE_Y;
        boolean hovering = screen.isHoveringPublic(x - screen.getGuiLeft(), y - screen.getGuiTop(), TOGGLE_WIDTH, TOGGLE_HEIGHT, mouseX, mouseY);
        if (!hovering) return;

        boolean enabled = menu.isSmokerEnabled();
        Component tooltip = enabled ? TOGGLE_ENABLED_TOOLTIP : TOGGLE_DISABLED_TOOLTIP;
        guiGraphics.renderTooltip(screen.getMinecraft().font, tooltip, mouseX, mouseY);
    }

    private void renderFire(GuiGraphics guiGraphics) {
        if (!menu.isBurning()) return;

        int burn = menu.getBurnLeftScaled(14);
        if (burn <= 0) return;

        int x = screen.getGuiLeft() + FIRE_X;
        // The flame empties from the top, so only the bottom burn rows are drawn. For example,
        // burn 5 starts 9 rows down on screen and 9 rows into the 14 by 14 sprite, and draws 5
        // rows.
        int y = screen.getGuiTop() + FIRE_Y + (14 - burn);

        guiGraphics.blit(
                FIRE_SPRITE,
                x, y,
                0.0F,
                14 - burn,
                14,
                burn,
                14,
                14
        );
    }

    private void renderArrow(GuiGraphics guiGraphics) {
        // The arrow grows left to right. progress is the drawn width out of 10 pixels, so progress
        // 4 shows the leftmost 4 columns of the 10 by 13 sprite.
        int progress = menu.getCookProgressScaled(10);
        if (progress <= 0) return;

        int x = screen.getGuiLeft() + ARROW_X;
        int y = screen.getGuiTop() + ARROW_Y;

        guiGraphics.blit(
                ARROW,
                x, y,
                0.0F, 0.0F,
                progress,
                13,
                10,
                13
        );
    }

    public void renderBackground(GuiGraphics guiGraphics) {
        // A missing upgrade force-closes the panel here, which moves the slots away even if the
        // player left the panel open.
        if (!menu.getSmokerUpgrade().shouldShowSmoker()) {
            close();
            removeUpgradeButton.visible = false;
            return;
        }

        if (!isOpen) return;

        guiGraphics.blit(TEXTURE, getX(), getY(), 0, 0, WIDGET_WIDTH, WIDGET_HEIGHT);
    }

    public void renderLabels(GuiGraphics guiGraphics) {
        if (isOpen) {
            // These coordinates omit guiLeft/guiTop. The point 193,21 is 20 right and 9 down from
            // the panel corner at 173,12.
            guiGraphics.drawString(
                    screen.getMinecraft().font,
                    SMOKER_TITLE,
                    193,
                    21,
                    4210752,
                    false
            );
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void close() {
        // Only an open panel needs its slots moved. The button is hidden in either case, so
        // repeated calls change nothing further.
        if (isOpen) {
            isOpen = false;
            updateSlotPositions(false);
        }
        removeUpgradeButton.visible = false;
    }
}
