// Stand-in for Minecraft's Util: small shared helpers.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public final class Util {
    private Util() {
    }

    /** True when every predicate is true (true for none). */
    public static <T> Predicate<T> allOf(List<? extends Predicate<T>> predicates) {
        List<? extends Predicate<T>> copy = List.copyOf(predicates);
        return value -> {
            for (Predicate<T> p : copy) {
                if (!p.test(value)) return false;
            }
            return true;
        };
    }
}
