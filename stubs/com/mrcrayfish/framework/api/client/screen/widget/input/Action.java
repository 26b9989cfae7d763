// Stand-in for Framework: what a button does when pressed, with an optional sound.
package com.mrcrayfish.framework.api.client.screen.widget.input;

import com.mrcrayfish.framework.api.client.screen.widget.FrameworkButton;
import com.mrcrayfish.framework.api.client.screen.widget.element.Sound;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public record Action(Consumer<FrameworkButton> handler, @Nullable Sound sound) {
    public static Action create(Consumer<FrameworkButton> handler) {
        return new Action(handler, null);
    }

    public static Action create(Consumer<FrameworkButton> handler, Sound sound) {
        return new Action(handler, sound);
    }

    public void run(FrameworkButton button) {
        if (sound != null) {
            sound.play();
        }
        handler.accept(button);
    }
}
