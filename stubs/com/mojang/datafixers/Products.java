// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec, applied to the
// record's constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public final class Products {
    private Products() {
    }

    public record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(
            RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
            RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
            RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
        @SuppressWarnings("unchecked")
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance,
                                              Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> function) {
            return RecordCodecBuilder.build(List.<RecordCodecBuilder<O, ?>>of(t1, t2, t3, t4, t5, t6, t7, t8), v -> function.apply(
                    (T1) v.get(0), (T2) v.get(1), (T3) v.get(2), (T4) v.get(3),
                    (T5) v.get(4), (T6) v.get(5), (T7) v.get(6), (T8) v.get(7)));
        }
    }
}
