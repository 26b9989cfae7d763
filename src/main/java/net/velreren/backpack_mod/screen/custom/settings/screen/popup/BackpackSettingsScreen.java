/*
 * Full-screen settings menu opened over another screen. init centres a 300×240 panel, adds a
 * framework back button and builds the elytra checkbox. renderBackground draws the panel texture,
 * the title and the checkbox. The checkbox is not a registered widget, so this class draws it and
 * routes clicks to it itself, and it saves the config on each toggle. Both the back button and
 * Escape return to the screen passed to the constructor.
 */
package net.velreren.backpack_mod.screen.custom.settings.screen.popup;

import com.mrcrayfish.framework.api.client.screen.widget.FrameworkButton;
import com.mrcrayfish.framework.api.client.screen.widget.input.Action;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.velreren.backpack_mod.BackpackMod;
import net.velreren.backpack_mod.Config;
import net.velreren.backpack_mod.screen.custom.settings.screen.widget.CheckboxWidget;

import org.lwjgl.glfw.GLFW;

public class BackpackSettingsScreen extends Screen {

    private static final ResourceLocation BACKGROUND = BackpackMod.id("textures/gui/backpack/settings/settings_background.png");
    /**
     * Kept so that Back and Escape can return to it instead of closing every screen.
     */
    private final Screen parent;

    private int guiLeft;
    private int guiTop;
    /**
     * These also serve as the texture size in blit, so the image is drawn unscaled at exactly the
     * panel size.
     */
    private final int guiWidth = 300;
    private final int guiHeight = 240;

    private CheckboxWidget elytraCheckbox;

    public BackpackSettingsScreen(Screen parent) {
        super(Component.translatable("gui.backpack_mod.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        // Centring, e.g. a window 427 wide gives (427 − 300) / 2 = 63; on windows narrower than
        // the panel the offset goes negative.
        this.guiLeft = (this.width - guiWidth) / 2;
        this.guiTop = (this.height - guiHeight) / 2;

        // Back button
        FrameworkButton backButton = FrameworkButton.builder()
                .setSize(60, 15)
                .setLabel(Component.translatable("gui.backpack_mod.button.back"))
                .setPrimaryAction(Action.create(btn -> this.minecraft.setScreen(parent)))
                .build();
        backButton.setX(guiLeft + 10);
        // 217 puts the bottom of the 15-high button at 232, eight pixels above the panel's bottom
        // edge at 240.
        backButton.setY(guiTop + 217);
        this.addRenderableWidget(backButton);

        // Show backpack with elytra check button
        this.elytraCheckbox = new CheckboxWidget(
                guiLeft + 20,
                guiTop + 40,
                Component.translatable("backpack_mod.rendering.show_with_elitra.title"),
                Config.SHOW_WITH_ELYTRA.get()
        );
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws the standard screen backdrop first so the panel lies on top of it.
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        // Renders the background of the settings screen
        guiGraphics.blit(BACKGROUND, guiLeft, guiTop, 0.0F, 0.0F, guiWidth, guiHeight, guiWidth, guiHeight);

        // Renders the title
        int titleWidth = this.font.width(this.title.getString());
        // Centres the title, e.g. a 100-pixel title gives x = guiLeft + (300 − 100) / 2 = guiLeft
        // + 100.
        guiGraphics.drawString(this.font, this.title, guiLeft + (guiWidth - titleWidth) / 2, guiTop + 10, 0xFFFFFF);

        // Renders the checkboxes
        elytraCheckbox.render(guiGraphics, mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Screen.render calls renderBackground before the registered widgets, so the panel and
        // checkbox are drawn beneath the back button.
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Saves the checkbox to the config
        if (elytraCheckbox.mouseClicked(mouseX, mouseY, button)) {
            // The checkbox has already toggled, so isChecked gives the value to store.
            Config.SHOW_WITH_ELYTRA.set(elytraCheckbox.isChecked());
            Config.SPEC.save();
            return true;
        }
        // Every other click takes the vanilla path, which is how the back button receives its
        // press.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape returns to the parent screen
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape is handled before super, whose default would close the screen instead of
            // returning to the parent.
            this.minecraft.setScreen(parent);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

}
