/*
 * Represents a three-part version ordered by major, then minor, then patch, with helper
 * comparisons and a dotted string form.
 */
package se.daltaria.tt2.internal.core.model.common

data class Version(
    val major: Int = 0,
    val minor: Int = 0,
    val patch: Int = 0
) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        // Data-class equality covers all three parts, so identical versions return 0 before any
        // part is checked.
        if (this == other) {
            return 0
        }

        if (this.major > other.major) {
            return 1
        }

        if (this.major == other.major) {
            if (this.minor > other.minor) {
                return 1
            }

            if (this.minor == other.minor) {
                if (this.patch > other.patch) {
                    return 1
                }
            }
        }

        // Reached whenever no part is higher, so other is larger; 1.2.3 against 1.3.0 ties on
        // major and loses on minor.
        return -1
    }

    fun isHigherThan(version: Version): Boolean {
        return compareTo(version) > 0
    }

    fun isHigherOrEqualThan(version: Version): Boolean {
        return compareTo(version) >= 0
    }

    fun isLowerThan(version: Version) : Boolean {
        return compareTo(version) < 0
    }

    /**
     * For 2.1.4 this gives "2.1" with ignorePatch, otherwise "2.1.4".
     */
    fun getVersionString(ignorePatch: Boolean = false): String {
        return if (ignorePatch) {
            "$major.$minor"
        } else {
            "$major.$minor.$patch"
        }
    }
}
