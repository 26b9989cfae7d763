// Stand-in for Minecraft: a screen over a container menu, drawing and clicking its slots.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    /** Background and widgets, then slots and labels in coordinates relative to the image. */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0);
        for (Slot slot : menu.slots) {
            if (slot.isActive()) {
                renderSlot(graphics, slot);
            }
        }
        // Unlike the game, the hovered slot is not highlighted and the carried item is not drawn
        // under the cursor.
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        renderBg(graphics, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void renderSlot(GuiGraphics graphics, Slot slot) {
        // Only the item is recorded; the game also draws the stack count and the durability bar
        // over it.
        graphics.renderItem(slot.getItem(), slot.x, slot.y);
    }

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawString(font, title, 8, 6, 0x404040, false);
        graphics.drawString(font, playerInventoryTitle, 8, imageHeight - 94, 0x404040, false);
    }

    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        Slot slot = findSlot(mouseX, mouseY);
        if (slot != null && slot.hasItem()) {
            graphics.renderTooltip(font, slot.getItem(), mouseX, mouseY);
        }
    }

    /** Widgets first, then the slot under the mouse; Shift makes it a quick move. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = findSlot(mouseX, mouseY);
        // In the game, a click outside the image while an item is carried throws that item (slot
        // -999); here a click on no slot just returns false.
        if (slot == null) {
            return false;
        }
        // Drags, double clicks, middle-click clone and number-key swaps are not handled, unlike in
        // the game.
        ClickType type = hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, button, type, minecraft.player);
        return true;
    }

    /** Escape closes the menu too, which clears the screen. */
    @Override
    public void onClose() {
        minecraft.player.closeContainer();
    }

    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            if (slot.isActive() && isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    /** x/y are relative to the image; the area reaches one pixel past each side, as a slot's frame does. */
    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        double mx = mouseX - leftPos;
        double my = mouseY - topPos;
        return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    public int getYSize() {
        return imageHeight;
    }

    public T getMenu() {
        return menu;
    }
}
