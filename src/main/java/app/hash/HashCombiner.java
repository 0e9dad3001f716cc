/*
 * Folds a float into an int hash as (Float.hashCode(value) + hash) * hasher, wrapping on int
 * overflow.
 */
package app.hash;

public final class HashCombiner {
    public static int combineHash(float value, int hash, int hasher) {
        return (Float.hashCode(value) + hash) * hasher;
    }
}
