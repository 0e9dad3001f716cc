/*
 * Immutable input of two timestamps plus a direction and a speed, with value equality over all
 * four fields. hashCode starts from the system timestamp's hash times 31, folds the nano timestamp
 * and direction through the static combiners with multiplier 31, then adds the speed hash. equals
 * checks the fields in the same order, and toString lists all four.
 */
package filter3;

import floor.DoubleHashCombiner;
import floorchange2.HashUtil;

/**
 * Input data class for step-based filter models.
 */
public final class StepInput implements FilterInput {
    public final long systemTimestamp;
    public final long nanoTimestamp;
    public final double direction;
    public final double speed;

    public StepInput(long systemTimestamp, long nanoTimestamp, double direction, double speed) {
        this.systemTimestamp = systemTimestamp;
        this.nanoTimestamp = nanoTimestamp;
        this.direction = direction;
        this.speed = speed;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(systemTimestamp) * 31;
        result = HashUtil.combineHash(nanoTimestamp, result, 31);
        result = DoubleHashCombiner.combineHash(direction, result, 31);
        return Double.hashCode(speed) + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StepInput)) {
            return false;
        }
        final StepInput other = (StepInput) obj;
        if (systemTimestamp != other.systemTimestamp) {
            return false;
        }
        if (nanoTimestamp != other.nanoTimestamp) {
            return false;
        }
        // Double.compare, not ==, so a NaN direction or speed equals itself and -0.0 differs from
        // 0.0, consistent with the hash.
        if (Double.compare(direction, other.direction) != 0) {
            return false;
        }
        return Double.compare(speed, other.speed) == 0;
    }

    @Override
    public String toString() {
        return "StepInput(systemTimestamp="
                + systemTimestamp
                + ", nanoTimestamp="
                + nanoTimestamp
                + ", direction="
                + direction
                + ", speed="
                + speed
                + ')';
    }
}
