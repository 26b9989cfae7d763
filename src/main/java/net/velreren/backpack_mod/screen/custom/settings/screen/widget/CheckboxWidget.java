/*
 * Self-drawn 12×12 checkbox with a text label, not a vanilla widget, so owners must call render
 * and mouseClicked themselves and read isChecked after a click to persist the value. A click
 * inside the box flips the state and plays the button sound.
 */
package net.velreren.backpack_mod.screen.custom.settings.screen.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

public class CheckboxWidget {
    private final int x, y;
    /**
     * Starts from the constructor value and changes only on a hit in mouseClicked.
     */
    private boolean checked;
    private final Component label;

    // Creates a checkbox widget in the Backpack Settings Screen/Popup
    public CheckboxWidget(int x, int y, Component label, boolean initiallyChecked) {
        this.x = x;
        this.y = y;
        this.label = label;
        this.checked = initiallyChecked;
    }

    // Renders the checkbox and sets its look
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int boxSize = 12;
        guiGraphics.fill(x, y, x + boxSize, y + boxSize, 0xFF000000); // background
        guiGraphics.renderOutline(x, y, boxSize, boxSize, 0xFFFFFFFF); // border

        if (checked) {
            // Inner 6×6 square inset 3 pixels on each side.
            guiGraphics.fill(x + 3, y + 3, x + boxSize - 3, y + boxSize - 3, 0xFFFFFFFF); // tick
        }

        guiGraphics.drawString(Minecraft.getInstance().font, label, x + 18, y + 2, 0xFFFFFF);
    }

    // Click events
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the box is hit-tested, not the label, and any mouse button toggles it; both edges
        // are inclusive, so the area is 13 pixels wide.
        if (mouseX >= x && mouseX <= x + 12 && mouseY >= y && mouseY <= y + 12) {
            checked = !checked;
            Minecraft.getInstance().player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 1.0F);
            return true;
        }
        return false;
    }

    public boolean isChecked() {
        return checked;
    }
}
