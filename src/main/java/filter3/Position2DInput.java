/*
 * Field-less input whose equals, hashCode and toString use only constant zero values, so any two
 * instances are equal and share one hash code.
 */
package filter3;

import floor.DoubleHashCombiner;
import floorchange2.HashUtil;

/**
 * Input data for position-only 2D filter models.
 * All values of this input are zero.
 */
public final class Position2DInput implements FilterInput {
    @Override
    public int hashCode() {
        // Follows the combining sequence of the field-bearing inputs with every input fixed at
        // zero, so the result does not depend on the instance.
        int result = Long.hashCode(0L) * 31;
        result = HashUtil.combineHash(0L, result, 31);
        result = DoubleHashCombiner.combineHash(0.0, result, 31);
        return Double.hashCode(0.0) + result;

    }

    @Override
    public String toString() {
        return "Position2DInput(systemTimestamp="
                + 0L
                + ", nanoTimestamp="
                + 0L
                + ", x="
                + 0.0
                + ", y="
                + 0.0
                + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Position2DInput)) {
            return false;
        }
        // Reaching here, every Position2DInput compares equal.
        if (Double.compare(0.0, 0.0) != 0) {
            return false;
        }
        return Double.compare(0.0, 0.0) == 0;
    }
}
