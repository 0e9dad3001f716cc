/*
 * Folds a double's hash into a running hash as (Double.hashCode + hash) * seed.
 */
package floor;

public final class DoubleHashCombiner {
    public static int combineHash(double hashValue, int hash, int seed) {
        return (Double.hashCode(hashValue) + hash) * seed;
    }
}
