package filter2;

import java.util.ArrayList;

/**
 * Fixed-size list pre-filled with n zeros, plus a separate accumulated total.
 */
public final class History {
    public final ArrayList<Double> values;
    public double accumulated;
    public final int size;

    public History(int n) {
        this.size = n;
        ArrayList<Double> arrayList = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            arrayList.add(Double.valueOf(0.0d));
        }
        this.values = arrayList;
    }

    /**
     * Moving average over the last size values: the oldest value leaves the total, v enters it.
     */
    public final double nextAverage(double v) {
        this.accumulated += v - this.values.remove(0).doubleValue();
        this.values.add(Double.valueOf(v));
        return this.accumulated / this.size;
    }
}
