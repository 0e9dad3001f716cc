/*
 * Keeps a sliding window of the most recent values and, on each next call, fits a least-squares
 * line through them against the fixed indices 0..n-1 built in the constructor. The constructor
 * precomputes the index mean and the sum of squared index deviations, so next only works through
 * the values. Each call made with a full window overwrites slope and smoothed in public fields.
 */
package app.stats;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class VarianceTracker {
    public final ArrayList<Number> history;
    public final ArrayList<Double> samples;
    public final double mean;
    public double threshold;
    public int count;

    public double sumSquaredDeviations;
    public double smoothed;
    public double peak;
    public double slope;

    public VarianceTracker(int numBaseSamples) {
        this.history = new ArrayList<>(0);
        this.samples = new ArrayList<>(numBaseSamples);
        for (int i = 0; i < numBaseSamples; i++) {
            this.samples.add(1.0 * i);
        }
        // For n samples the mean is (n-1)/2, e.g. 1.0 for n=3; the window size is samples.size()
        // and never changes afterward.
        this.mean = CollectionsKt.averageOfDouble(samples);
        this.threshold = 200.0;

        // Slope denominator: for n=3 it is 1+0+1 = 2; it stays 0 for n below 2, which next guards
        // against.
        for (int i = 0, samplesSize = this.samples.size(); i < samplesSize; i++) {
            double varianceTerm = Math.pow(this.samples.get(i).doubleValue() - this.mean, 2.0);
            this.sumSquaredDeviations += varianceTerm;
        }
    }

    @Override
    public String toString() {
        return history.toString();
    }

    /**
     * Adds a value (a timestamp) and fits a line through the last numBaseSamples values against
     * 0..n-1: slope holds the fitted step between values, smoothed the mean squared residual.
     * Returns true once the window is full and the values lie close enough to the line.
     */
    public final boolean next(double value) {
        this.history.add(Double.valueOf(value));
        // Removing index 0 keeps history at most n long, so history.get(i) always pairs with
        // sample i.
        if (this.history.size() > this.samples.size()) {
            this.history.remove(0);
        }
        this.count++;
        int n = this.samples.size();
        // No fit until the window is full, or with fewer than two indices (zero denominator);
        // slope and smoothed then keep their earlier values.
        if (this.history.size() < n || n < 2) {
            return false;
        }
        double valueMean = 0.0;
        for (Number v : this.history) {
            valueMean += v.doubleValue() / n;
        }
        double cross = 0.0;
        for (int i = 0; i < n; i++) {
            cross += (this.samples.get(i) - this.mean) * (this.history.get(i).doubleValue() - valueMean);
        }
        // Example with n=3 and values 10, 20, 30: valueMean 20, cross (-1)(-10)+0+(1)(10) = 20,
        // slope 20/2 = 10, residuals 0, so smoothed is 0 and the result is true.
        double slope = cross / this.sumSquaredDeviations;
        double residuals = 0.0;
        for (int i = 0; i < n; i++) {
            double r = this.history.get(i).doubleValue() - (valueMean + slope * (this.samples.get(i) - this.mean));
            residuals += r * r;
        }
        this.smoothed = residuals / n;
        this.slope = slope;
        return slope > 0.0 && this.smoothed < this.threshold;
    }
}
