// Stand-in for Framework: a widget wrapping a text field.
package com.mrcrayfish.framework.api.client.screen.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class FrameworkEditBox extends AbstractWidget {
    private final EditBox editBox = new EditBox();

    public FrameworkEditBox(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty());
    }

    public EditBox getEditBox() {
        return editBox;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(Minecraft.getInstance().font, Component.literal(editBox.getValue()), getX(), getY(), 0xFFFFFF);
    }
}
