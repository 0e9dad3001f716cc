/*
 * Immutable value pairing an int index with a double level; equals, hashCode and toString all
 * cover both fields.
 */
package app.levels;

/**
 * Index and level of a drop.
 */
public final class DropState {
    public final int index;
    public final double level;

    public DropState(int index, double level) {
        this.index = index;
        this.level = level;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DropState)) return false;
        final DropState other = (DropState) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, which matches
        // Double.hashCode below.
        return index == other.index
            && Double.compare(level, other.level) == 0;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(index);
        // Index 2 with level 0.0 hashes to 31*2 + 0 = 62.
        result = 31 * result + Double.hashCode(level);
        return result;
    }

    @Override
    public String toString() {
        return "DropState(idx=" + index + ", level=" + level + ")";
    }
}
