/*
 * Draws a 120×60 settings box centred on the parent backpack screen, with one checkbox that writes
 * the show-with-elytra setting to the config. open() must run before render or mouseClicked, since
 * it sets the position and builds the checkbox. close() only clears the flag, so the old checkbox
 * stays until the next open. Clicks go first to the checkbox, and then any click outside the box
 * closes the popup.
 */
package net.velreren.backpack_mod.screen.custom.settings.screen.popup;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.Config;
import net.velreren.backpack_mod.screen.custom.BackpackScreen;
import net.velreren.backpack_mod.screen.custom.settings.screen.widget.CheckboxWidget;

public class BackpackSettingsPopup {
    private static final ResourceLocation SETTINGS_BACKGROUND = BackpackMod.id("textures/gui/backpack/settings/settings_background.png");
    private final BackpackScreen parent;
    /**
     * While false, render draws nothing and mouseClicked returns false, so clicks pass through to
     * the screen.
     */
    private boolean open;
    private int x, y;
    private int width = 120;
    private int height = 60;
    private CheckboxWidget elytraCheckbox;

    public BackpackSettingsPopup(BackpackScreen parent) {
        this.parent = parent;
    }

    /**
     * Recomputes the position on every call, so the box follows the parent, and rebuilds the
     * checkbox from the config value current at that moment.
     */
    public void open() {
        this.open = true;
        // Centring, e.g. guiLeft 100 and xSize 176 give x = 100 + 88 − 60 = 128.
        this.x = parent.getGuiLeft() + (parent.getXSize() / 2) - (width / 2);
        this.y = parent.getGuiTop() + (parent.getYSize() / 2) - (height / 2);

        // Builds the checkboxes in the popup box
        this.elytraCheckbox = new CheckboxWidget(
                x + 10, y + 25,
                Component.translatable("backpack_mod.rendering.show_with_elitra.title"),
                Config.SHOW_WITH_ELYTRA.get()
        );
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (!open) return;

        // Draws main settings window
        guiGraphics.fill(x, y, x + width, y + height, 0xFF2B2B2B);
        // renderOutline takes a width and height, while fill above takes the far corner.
        guiGraphics.renderOutline(x, y, width, height, 0xFFFFFFFF);

        Component title = Component.translatable("gui.backpack_mod.button_gui.settings.title");
        guiGraphics.drawString(parent.getMinecraft().font, title, x + 8, y + 8, 0xFFFFFF, false);

        // Draws the checkboxes in the popup box
        elytraCheckbox.render(guiGraphics, mouseX, mouseY);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;

        // Saves to the config
        if (elytraCheckbox.mouseClicked(mouseX, mouseY, button)) {
            // The checkbox has already flipped itself inside mouseClicked, so this reads the new
            // value.
            boolean value = elytraCheckbox.isChecked();
            Config.SHOW_WITH_ELYTRA.set(value);
            // The spec is saved after every toggle, not only when the popup closes.
            Config.SPEC.save();
            return true;
        }

        // Closes when the user clicks outside the popup window
        if (!isInside(mouseX, mouseY)) {
            // Outside clicks are consumed as well, so the click that closes the popup does not
            // reach the slots beneath.
            close();
            return true;
        }

        return false;
    }

    private boolean isInside(double mouseX, double mouseY) {
        // Edges are inclusive, matching the checkbox's own hit test.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
