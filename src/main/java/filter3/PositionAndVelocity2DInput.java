/*
 * Immutable input carrying two timestamps, a 2D position and a 2D velocity, with value semantics
 * over all six fields. hashCode seeds with the system timestamp's hash times 31, folds each
 * further field except the last through the static combiners with multiplier 31, and adds the
 * velocityY hash without a final multiply. equals checks the same fields in the same order, and
 * toString prints them all.
 */
package filter3;

import floor.DoubleHashCombiner;
import floorchange2.HashUtil;

/**
 * Input data for position+velocity 2D filter models.
 */
public final class PositionAndVelocity2DInput implements FilterInput {
    public final long systemTimestamp;
    public final long nanoTimestamp;
    public final double positionX;
    public final double positionY;
    public final double velocityX;
    public final double velocityY;

    public PositionAndVelocity2DInput(long systemTimestamp, long nanoTimestamp, double positionX, double positionY, double velocityX, double velocityY) {
        this.systemTimestamp = systemTimestamp;
        this.nanoTimestamp = nanoTimestamp;
        this.positionX = positionX;
        this.positionY = positionY;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    @Override
    public int hashCode() {
        // Every field that equals compares is folded in here, so equal inputs get equal hashes;
        // each combiner takes the running result and 31.
        int result = Long.hashCode(systemTimestamp) * 31;
        result = HashUtil.combineHash(nanoTimestamp, result, 31);
        result = DoubleHashCombiner.combineHash(positionX, result, 31);
        result = DoubleHashCombiner.combineHash(positionY, result, 31);
        result = DoubleHashCombiner.combineHash(velocityX, result, 31);
        return Double.hashCode(velocityY) + result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PositionAndVelocity2DInput)) {
            return false;
        }
        final PositionAndVelocity2DInput other = (PositionAndVelocity2DInput) obj;
        if (systemTimestamp != other.systemTimestamp) {
            return false;
        }
        if (nanoTimestamp != other.nanoTimestamp) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and separates 0.0 from -0.0, matching
        // Double.hashCode so equals and hashCode agree.
        if (Double.compare(positionX, other.positionX) != 0) {
            return false;
        }
        if (Double.compare(positionY, other.positionY) != 0) {
            return false;
        }
        if (Double.compare(velocityX, other.velocityX) != 0) {
            return false;
        }
        return Double.compare(velocityY, other.velocityY) == 0;
    }

    @Override
    public String toString() {
        // Labels x, y, vx and vy stand for positionX, positionY, velocityX and velocityY.
        return "PositionAndVelocity2DInput(systemTimestamp="
                + systemTimestamp
                + ", nanoTimestamp="
                + nanoTimestamp
                + ", x="
                + positionX
                + ", y="
                + positionY
                + ", vx="
                + velocityX
                + ", vy="
                + velocityY
                + ')';
    }
}
