/*
 * Folds an int's hash into a running hash as (Integer.hashCode + hash) * seed.
 */
package floor;

public final class IntHashCombiner {
    public static int combineHash(int hashValue, int hash, int seed) {
        return (Integer.hashCode(hashValue) + hash) * seed;
    }
}
