/*
 * Carries four floats as one immutable, serializable value with data-class style accessors:
 * component1 to component4 allow Kotlin destructuring in declaration order, and copy builds a new
 * instance.
 */
package magnetometer.error;

import app.hash.HashCombiner;
import kotlinx.serialization.Serializable;

@Serializable
public final class FloatQuad {
    public final float first;
    public final float second;
    public final float third;
    public final float fourth;

    public FloatQuad(float first, float second, float third, float fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public float component1() {
        return this.first;
    }

    public float component2() {
        return this.second;
    }

    public float component3() {
        return this.third;
    }

    public float component4() {
        return this.fourth;
    }

    /**
     * Every argument is required, so callers must restate unchanged fields; the receiver's own
     * values are not used.
     */
    public FloatQuad copy(float first, float second, float third, float fourth) {
        return new FloatQuad(first, second, third, fourth);
    }

    public String toString() {
        // Prints positionally with no field names, for example (1.0, 2.0, 3.0, 4.0).
        return "(" + this.first + ", " + this.second + ", " + this.third + ", " + this.fourth + ")";
    }

    public int hashCode() {
        int hash = Float.hashCode(this.first) * 31;
        hash = HashCombiner.combineHash(this.second, hash, 31);
        hash = HashCombiner.combineHash(this.third, hash, 31);
        return Float.hashCode(this.fourth) + hash;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloatQuad)) {
            return false;
        }
        FloatQuad floatQuad = (FloatQuad) other;
        // Float.compare makes NaN equal to NaN and 0.0 unequal to -0.0, in line with
        // Float.hashCode.
        return Float.compare(this.first, floatQuad.first) == 0 && Float.compare(this.second, floatQuad.second) == 0 && Float.compare(this.third, floatQuad.third) == 0 && Float.compare(this.fourth, floatQuad.fourth) == 0;
    }
}
