// Stand-in for DataFixerUpper's Products (working replacement): the field groups of a record codec.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Pn holds n record parts in order (F is the record's RecordCodecBuilder.Mu); apply hands their
 * decoded values to the constructor, and() appends the parts of another group.
 */
public interface Products {

    private static List<RecordCodecBuilder<?, ?>> concat(List<RecordCodecBuilder<?, ?>> a, List<RecordCodecBuilder<?, ?>> b) {
        List<RecordCodecBuilder<?, ?>> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    @SuppressWarnings("unchecked")
    final class P1<F, T1> {
        private final List<RecordCodecBuilder<?, ?>> parts;

        public P1(List<RecordCodecBuilder<?, ?>> parts) {
            this.parts = parts;
        }

        /**
         * Every apply in this stub ignores its instance argument and joins the parts through
         * RecordCodecBuilder.combine; in DataFixerUpper, apply combines them through the given
         * Applicative instance.
         */
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
            return RecordCodecBuilder.combine(parts, a -> function.apply((T1) a[0]));
        }

        /**
         * This stub joins only a group of four; DataFixerUpper's and also takes a single part or
         * groups of other sizes.
         */
        public <T2, T3, T4, T5> P5<F, T1, T2, T3, T4, T5> and(P4<F, T2, T3, T4, T5> more) {
            return new P5<>(concat(parts, more.parts));
        }
    }

    @SuppressWarnings("unchecked")
    final class P2<F, T1, T2> {
        private final List<RecordCodecBuilder<?, ?>> parts;

        public P2(List<RecordCodecBuilder<?, ?>> parts) {
            this.parts = parts;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
            return RecordCodecBuilder.combine(parts, a -> function.apply((T1) a[0], (T2) a[1]));
        }

        public <T3, T4, T5, T6> P6<F, T1, T2, T3, T4, T5, T6> and(P4<F, T3, T4, T5, T6> more) {
            return new P6<>(concat(parts, more.parts));
        }
    }

    @SuppressWarnings("unchecked")
    final class P3<F, T1, T2, T3> {
        private final List<RecordCodecBuilder<?, ?>> parts;

        public P3(List<RecordCodecBuilder<?, ?>> parts) {
            this.parts = parts;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, R> function) {
            return RecordCodecBuilder.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }

        public <T4, T5, T6, T7> P7<F, T1, T2, T3, T4, T5, T6, T7> and(P4<F, T4, T5, T6, T7> more) {
            return new P7<>(concat(parts, more.parts));
        }
    }

    @SuppressWarnings("unchecked")
    final class P4<F, T1, T2, T3, T4> {
        private final List<RecordCodecBuilder<?, ?>> parts;

        public P4(List<RecordCodecBuilder<?, ?>> parts) {
            this.parts = parts;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            return RecordCodecBuilder.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    @SuppressWarnings("unchecked")
    final class P5<F, T1, T2, T3, T4, T5> {
        private final List<RecordCodecBuilder<?, ?>> parts;

        public P5(List<RecordCodecBuilder<?, ?>> parts) {
            this.parts = parts;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return RecordCodecBuilder.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }
    }

    @SuppressWarnings("unchecked")
    final class P6<F, T1, T2, T3, T4, T5, T6> {
        private final List<RecordCodecBuilder<?, ?>> parts;

        public P6(List<RecordCodecBuilder<?, ?>> parts) {
            this.parts = parts;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return RecordCodecBuilder.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }

    @SuppressWarnings("unchecked")
    final class P7<F, T1, T2, T3, T4, T5, T6, T7> {
        private final List<RecordCodecBuilder<?, ?>> parts;

        public P7(List<RecordCodecBuilder<?, ?>> parts) {
            this.parts = parts;
        }

        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
            return RecordCodecBuilder.combine(parts, a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]));
        }
    }
}
