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
}
