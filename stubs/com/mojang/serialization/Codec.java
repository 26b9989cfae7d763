// Stand-in for Mojang's DataFixerUpper: turns a value into a saved (NBT) value and back.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(value -> value, saved -> (Boolean) saved);
    Codec<Integer> INT = of(value -> value, saved -> ((Number) saved).intValue());

    /** A Tag, a String, or a boxed number or boolean. */
    Object encode(A value);

    A decode(Object saved);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object saved) {
                return decoder.apply(saved);
            }
        };
    }
}
