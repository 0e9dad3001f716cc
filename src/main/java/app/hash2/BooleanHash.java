package app.hash2;

/**
 * Folds a boolean's hash into a running hash.
 */
public final class BooleanHash {
    public static int combineHash(final boolean value, int base, int multiplier) {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        int bits = Boolean.hashCode(value);
        return (base + bits) * multiplier;
    }
}
