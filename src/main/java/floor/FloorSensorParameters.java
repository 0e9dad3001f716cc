/*
 * Bundles fixed tuning values for floor sensing: the constructor sets all seven, Defaults.create
 * hands out a new instance, and equals and hashCode give value semantics over every field. Because
 * the values are constants, any two instances compare equal and hash alike.
 */
package floor;

import floorchange2.HashUtil;

public final class FloorSensorParameters {
    public final double STABLE_VARIANCE_THRESHOLD;
    public final double DRIFT_COMPENSATION_VARIANCE_THRESHOLD;
    public final double DRIFT_COMPENSATION_ALTITUDE_LIMIT;
    public final int DATA_HISTORY_SIZE;
    public final int DATA_COMPENSATION_HISTORY_SIZE;
    public final long DRIFT_COMPENSATION_INTERVAL;
    public final double CHANGE_THRESHOLD_PERCENTAGE;

    /**
     * Nothing can be passed in, so changing a threshold means editing these literals; all fields
     * are final, so the instance is complete once construction returns.
     */
    public FloorSensorParameters() {
        this.STABLE_VARIANCE_THRESHOLD = 0.05d;
        this.DRIFT_COMPENSATION_VARIANCE_THRESHOLD = 0.02d;
        this.DRIFT_COMPENSATION_ALTITUDE_LIMIT = 1.5d;
        this.DATA_HISTORY_SIZE = 5;
        this.DATA_COMPENSATION_HISTORY_SIZE = 10;
        this.DRIFT_COMPENSATION_INTERVAL = 20000L;
        this.CHANGE_THRESHOLD_PERCENTAGE = 0.67d;
    }

    /**
     * Each call builds a new object rather than sharing one, so callers comparing results should
     * use equals, not ==.
     */
    public static final class Defaults {
        public static FloorSensorParameters create() {
            return new FloorSensorParameters();
        }
    }

    /**
     * Only the two history sizes have getters; the other values are read straight from the public
     * fields.
     */
    public final int getDataCompensationHistorySize() {
        return this.DATA_COMPENSATION_HISTORY_SIZE;
    }

    public final int getDataHistorySize() {
        return this.DATA_HISTORY_SIZE;
    }

    public String toString() {
        return "FloorSensorParameters(STABLE_VARIANCE_THRESHOLD=" + this.STABLE_VARIANCE_THRESHOLD + ", DRIFT_COMPENSATION_VARIANCE_THRESHOLD=" + this.DRIFT_COMPENSATION_VARIANCE_THRESHOLD + ", DRIFT_COMPENSATION_ALTITUDE_LIMIT=" + this.DRIFT_COMPENSATION_ALTITUDE_LIMIT + ", DATA_HISTORY_SIZE=" + this.DATA_HISTORY_SIZE + ", DATA_COMPENSATION_HISTORY_SIZE=" + this.DATA_COMPENSATION_HISTORY_SIZE + ", DRIFT_COMPENSATION_INTERVAL=" + this.DRIFT_COMPENSATION_INTERVAL + ", CHANGE_THRESHOLD_PERCENTAGE=" + this.CHANGE_THRESHOLD_PERCENTAGE + ')';
    }

    /**
     * Folds the fields in declaration order as (hash + fieldHash) * 31, seeding with the first
     * field times 31 and adding the last without a final multiply. The long interval goes through
     * HashUtil.combineHash, while the doubles and ints use the local helpers. Keep this field list
     * matched to the one in equals.
     */
    public int hashCode() {
        int hash = Double.hashCode(this.STABLE_VARIANCE_THRESHOLD) * 31;
        hash = DoubleHashCombiner.combineHash(this.DRIFT_COMPENSATION_VARIANCE_THRESHOLD, hash, 31);
        hash = DoubleHashCombiner.combineHash(this.DRIFT_COMPENSATION_ALTITUDE_LIMIT, hash, 31);
        hash = IntHashCombiner.combineHash(this.DATA_HISTORY_SIZE, hash, 31);
        hash = IntHashCombiner.combineHash(this.DATA_COMPENSATION_HISTORY_SIZE, hash, 31);
        hash = HashUtil.combineHash(this.DRIFT_COMPENSATION_INTERVAL, hash, 31);
        return Double.hashCode(this.CHANGE_THRESHOLD_PERCENTAGE) + hash;
    }

    /**
     * Uses Double.compare for the doubles, so NaN equals NaN and 0.0 differs from -0.0, which is
     * consistent with Double.hashCode.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloorSensorParameters)) {
            return false;
        }
        FloorSensorParameters floorSensorParameters = (FloorSensorParameters) other;
        if (Double.compare(this.STABLE_VARIANCE_THRESHOLD, floorSensorParameters.STABLE_VARIANCE_THRESHOLD) != 0) {
            return false;
        }
        return Double.compare(this.DRIFT_COMPENSATION_VARIANCE_THRESHOLD, floorSensorParameters.DRIFT_COMPENSATION_VARIANCE_THRESHOLD) == 0 && Double.compare(this.DRIFT_COMPENSATION_ALTITUDE_LIMIT, floorSensorParameters.DRIFT_COMPENSATION_ALTITUDE_LIMIT) == 0 && this.DATA_HISTORY_SIZE == floorSensorParameters.DATA_HISTORY_SIZE && this.DATA_COMPENSATION_HISTORY_SIZE == floorSensorParameters.DATA_COMPENSATION_HISTORY_SIZE && this.DRIFT_COMPENSATION_INTERVAL == floorSensorParameters.DRIFT_COMPENSATION_INTERVAL && Double.compare(this.CHANGE_THRESHOLD_PERCENTAGE, floorSensorParameters.CHANGE_THRESHOLD_PERCENTAGE) == 0;
    }
}
