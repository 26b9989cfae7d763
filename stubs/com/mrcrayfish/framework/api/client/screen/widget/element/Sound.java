// Stand-in for Framework: a sound played when a button acts.
package com.mrcrayfish.framework.api.client.screen.widget.element;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;

public record Sound(SoundEvent event) {
    public static Sound create(SoundEvent event) {
        return new Sound(event);
    }

    public void play() {
        if (Minecraft.getInstance().player != null) {
            Minecraft.getInstance().player.playSound(event, 1.0F, 1.0F);
        }
    }
}
