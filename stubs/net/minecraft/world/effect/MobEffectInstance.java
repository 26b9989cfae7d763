// Stand-in for Minecraft: a status effect with its duration and strength.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    /**
     * Fixed here; the game counts the duration down each tick.
     */
    private final int duration;
    private final int amplifier;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
