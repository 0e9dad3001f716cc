/*
 * Contract for random ints, doubles, booleans, floats and list shuffling.
 */
package app.random;

import java.util.List;

/**
 * Random source.
 */
public interface RandomSource {
    int nextInt();
    double nextDouble();
    boolean nextBoolean();
    float nextFloat();
    void shuffle(List<?> list);
}
