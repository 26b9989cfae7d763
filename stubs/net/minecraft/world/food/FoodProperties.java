// Stand-in for Minecraft: what eating an item gives.
package net.minecraft.world.food;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public record FoodProperties(int nutrition, float saturation, List<PossibleEffect> effects) {
    /** Each use hands out a fresh instance, so an applied effect never shares state with the item. */
    public record PossibleEffect(MobEffectInstance instance, float probability) {
        public MobEffectInstance effect() {
            return new MobEffectInstance(instance.getEffect(), instance.getDuration(), instance.getAmplifier());
        }
    }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private final List<PossibleEffect> effects = new ArrayList<>();

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public Builder effect(MobEffectInstance effect, float probability) {
            effects.add(new PossibleEffect(effect, probability));
            return this;
        }

        /** Saturation is nutrition times the modifier, twice. */
        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, List.copyOf(effects));
        }
    }
}
