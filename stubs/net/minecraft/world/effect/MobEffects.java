// Stand-in for Minecraft: the status effects that the stand-in's foods give.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect REGENERATION = new MobEffect("regeneration");
    public static final MobEffect ABSORPTION = new MobEffect("absorption");
}
