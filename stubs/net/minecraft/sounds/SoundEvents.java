// Stand-in for Minecraft: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Direct holder; the game's is a registered reference.
     */
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(sound("ui.button.click"));
    public static final SoundEvent GENERIC_EAT = sound("entity.generic.eat");
    public static final SoundEvent WOODEN_BUTTON_CLICK_ON = sound("block.wooden_button.click_on");

    private static SoundEvent sound(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
