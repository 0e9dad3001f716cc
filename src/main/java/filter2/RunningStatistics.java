/*
 * Slides a window that starts as windowSize zeros by one sample per update and returns the
 * window's mean, population variance and sum of absolute steps between neighbours. Each running
 * sum is corrected by the entering and leaving samples instead of rescanning the list, so the cost
 * of a call does not grow with the window.
 */
package filter2;

import java.util.ArrayList;

import app.hash.HashCombiner;
import kotlin.collections.CollectionsKt;

// Incrementally updated statistics over a sliding window of the last windowSize samples.
public final class RunningStatistics {
    public final ArrayList<Double> values;
    public double average;
    public double squareSum;
    public final int windowSize;
    public double linearSum;
    public double totalVariation;

    public static final class Stats {
        public final float average;
        public final float totalVariation;
        public final float variance;

        public Stats(float average, float variance, float totalVariation) {
            this.average = average;
            this.variance = variance;
            this.totalVariation = totalVariation;
        }

        public int hashCode() {
            int hash = Float.hashCode(this.average) * 31;
            hash = HashCombiner.combineHash(this.variance, hash, 31);
            return Float.hashCode(this.totalVariation) + hash;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Stats)) {
                return false;
            }
            Stats stats = (Stats) other;
            return Float.compare(this.average, stats.average) == 0 && Float.compare(this.variance, stats.variance) == 0 && Float.compare(this.totalVariation, stats.totalVariation) == 0;
        }

        public String toString() {
            return "FloatPack(average=" + this.average + ", variance=" + this.variance + ", totalVariation=" + this.totalVariation + ")";
        }
    }

    public RunningStatistics(int n) {
        this.windowSize = n;
        ArrayList<Double> arrayList = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            arrayList.add(Double.valueOf(0.0d));
        }
        this.values = arrayList;
    }

    /**
     * windowSize must be at least 1, as first, last and subList fail on an empty list; for the
     * first windowSize-1 calls the starting zeros still count in every result.
     */
    public final Stats update(float v) {
        double value = v;
        double oldest = CollectionsKt.first(this.values).doubleValue();
        double newest = CollectionsKt.last(this.values).doubleValue();
        this.values.subList(0, 1).clear();
        this.values.add(Double.valueOf(value));
        double previousAverage = this.average;
        this.average = previousAverage + ((value - oldest) / this.windowSize);
        double previousSquareSum = this.squareSum;
        double squareDiff = Math.pow(value, 2.0d) - Math.pow(oldest, 2.0d);
        double averageSquareDiff = Math.pow(this.average, 2.0d) - Math.pow(previousAverage, 2.0d);
        double n = this.windowSize;
        // squareSum tracks the sum of squares plus n times the mean squared, and linearSum tracks
        // minus twice the sum, so squareSum plus mean times linearSum is the sum of squared
        // deviations. With n=2, window [0,0] and update(4): mean 2, squareSum 16+8=24, linearSum
        // -8, variance (24-16)/2=4.
        this.squareSum = (averageSquareDiff * n) + squareDiff + previousSquareSum;
        double linear = this.linearSum + (2 * (oldest - value));
        this.linearSum = linear;
        double variance = (this.squareSum + (this.average * linear)) / n;
        double previousVariation = this.totalVariation;
        // Adds the step from the previous last sample to the new one and drops the step from the
        // removed sample to the new first; in the example |0-4| - |0-0| gives 4.
        this.totalVariation = Math.abs(newest - value) - Math.abs(CollectionsKt.first(this.values).doubleValue() - oldest) + previousVariation;
        return new Stats((float) this.average, (float) variance, (float) this.totalVariation);
    }
}
