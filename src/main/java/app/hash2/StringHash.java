package app.hash2;

/**
 * Folds a string's hash into a running hash.
 */
public final class StringHash {
    public static int combineHash(final String str, int base, int multiplier) {
        // A null string throws NullPointerException; overflow wraps.
        return (base + str.hashCode()) * multiplier;
    }
}
