// Stand-in for Framework: a button with an icon or label, a tooltip and per-mouse-button actions.
package com.mrcrayfish.framework.api.client.screen.widget;

import com.mrcrayfish.framework.api.client.screen.widget.element.Icon;
import com.mrcrayfish.framework.api.client.screen.widget.input.Action;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class FrameworkButton extends AbstractWidget {
    private final Builder builder;

    private FrameworkButton(Builder builder) {
        super(0, 0, builder.width, builder.height, builder.label);
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Icon getIcon() {
        return builder.icon;
    }

    /** Recomputed on every call, so a tooltip built from state shows the current state. */
    @Override
    public Tooltip getTooltip() {
        return builder.tooltip != null ? builder.tooltip.apply(this) : super.getTooltip();
    }

    /** Button 0 runs the primary action, button 2 (middle) the tertiary one. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Action action = button == 0 ? builder.primary : button == 2 ? builder.tertiary : null;
        if (action == null || !active || !visible || !isMouseOver(mouseX, mouseY)) {
            return false;
        }
        action.run(this);
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (builder.contentRenderer != null) {
            builder.contentRenderer.render(this, graphics, mouseX, mouseY, partialTick);
        } else {
            graphics.drawString(Minecraft.getInstance().font, getMessage(), getX(), getY(), 0xFFFFFF);
        }
    }

    public interface ContentRenderer {
        void render(AbstractWidget element, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    }

    public static class Builder {
        private int width = 20;
        private int height = 20;
        private Icon icon;
        private Component label = Component.empty();
        private Function<FrameworkButton, Tooltip> tooltip;
        private Action primary;
        private Action tertiary;
        private ContentRenderer contentRenderer;

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setIcon(ResourceLocation texture, int width, int height) {
            this.icon = new Icon(texture, width, height);
            return this;
        }

        /** The stand-in shows no hover tooltips itself, so there is no delay to keep. */
        public Builder setTooltipDelay(int ticks) {
            return this;
        }

        public Builder setTooltip(Function<FrameworkButton, Tooltip> tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder setTooltip(Tooltip tooltip) {
            return setTooltip(button -> tooltip);
        }

        public Builder setPrimaryAction(Action action) {
            this.primary = action;
            return this;
        }

        public Builder setTertiaryAction(Action action) {
            this.tertiary = action;
            return this;
        }

        public Builder setContentRenderer(ContentRenderer contentRenderer) {
            this.contentRenderer = contentRenderer;
            return this;
        }

        public Builder setLabel(Component label) {
            this.label = label;
            return this;
        }

        public FrameworkButton build() {
            return new FrameworkButton(this);
        }
    }
}
