package net.velreren.backpack_mod.screen.util;

import java.util.List;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * A Tooltip holds one component, so the lines are joined with line breaks, in the given
     * order.
     */
    public static Tooltip createMultilineTooltip(List<Component> lines) {
        MutableComponent text = Component.empty();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                text = text.append("\n");
            }
            text = text.append(lines.get(i));
        }
        return Tooltip.create(text);
    }
}
