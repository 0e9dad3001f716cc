package app.hash2;

import java.util.List;

/**
 * Folds a list's hash into a running hash.
 */
public final class ListHash {
    public static int combineHash(final List<?> list, int base, int multiplier) {
        // Integer overflow wraps silently; the list's hash depends on its elements in order.
        return (base + list.hashCode()) * multiplier;
    }
}
