/*
 * Immutable value pairing an int index with a double level, with equals, hashCode and toString
 * built from both fields in the same shape as DropState.
 */
package app.levels;

public final class RiseState {
    public final int index;
    public final double level;

    public RiseState(int index, double level) {
        this.index = index;
        this.level = level;
    }

    // data-class equals
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RiseState)) return false;
        final RiseState other = (RiseState) obj;
        if (index != other.index) return false;
        // Double.compare rather than != lets NaN levels equal each other and tells 0.0 from -0.0,
        // keeping equals consistent with Double.hashCode.
        if (Double.compare(level, other.level) != 0) return false;
        return true;
    }

    // data-class hashCode
    @Override
    public int hashCode() {
        int result = Integer.hashCode(index);
        // Example: index 2, level 0.0 gives 31*2 + 0 = 62.
        result = 31 * result + Double.hashCode(level);
        return result;
    }

    // data-class toString
    @Override
    public String toString() {
        return "RiseState(idx=" + index + ", level=" + level + ")";
    }
}
