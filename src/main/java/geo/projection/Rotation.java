/*
 * Holds an immutable cosine and sine pair, serializable through kotlinx.serialization, with value
 * equality over both components.
 */
package geo.projection;

import kotlinx.serialization.Serializable;

@Serializable
public final class Rotation {
    public final double cos;
    public final double sin;

    public Rotation(double cos, double sin) {
        this.cos = cos;
        this.sin = sin;
    }

    public String toString() {
        return "Rotate(cos=" + this.cos + ", sin=" + this.sin + ')';
    }

    public int hashCode() {
        return (Double.valueOf(this.cos).hashCode() * 31) + Double.valueOf(this.sin).hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Rotation)) {
            return false;
        }
        Rotation rotate = (Rotation) other;
        // Double.compare treats NaN as equal to itself and 0.0 as distinct from -0.0, matching the
        // hash from Double.hashCode.
        return Double.compare(this.cos, rotate.cos) == 0 && Double.compare(this.sin, rotate.sin) == 0;
    }
}
