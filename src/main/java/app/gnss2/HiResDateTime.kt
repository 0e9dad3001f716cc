/*
 * Represents a time as whole nanoseconds plus a picosecond remainder. The of factory and minus
 * both pass through normalize, which keeps subPs within one nanosecond, so compareTo can order
 * values by wholeNs first and subPs second.
 */
package app.gnss2

data class HiResDateTime(val wholeNs: Long, val subPs: Int) : Comparable<HiResDateTime> {

    companion object {
        fun of(wholeNs: Long, subPs: Int): HiResDateTime {
            return normalize(wholeNs, subPs)
        }

        // Moves whole nanoseconds out of subPs so that subPs ends up in 0 until 1000
        fun normalize(wholeNs: Long, subPs: Int): HiResDateTime {
            var wholeNs = wholeNs
            var subPs = subPs
            if (subPs >= 1000 || subPs < 0) {
                wholeNs += (subPs / 1000).toLong()
                subPs = subPs % 1000
                // Kotlin's division truncates toward zero, so a negative remainder borrows one
                // nanosecond: wholeNs 10 with subPs -1500 becomes 9 and -500, then 8 and 500.
                if (subPs < 0) {
                    subPs += 1000
                    wholeNs--
                }
            }
            return HiResDateTime(wholeNs, subPs)
        }
    }

    operator fun minus(other: HiResDateTime): HiResDateTime {
        return normalize(wholeNs - other.wholeNs, subPs - other.subPs)
    }

    override fun compareTo(other: HiResDateTime): Int {
        return if (wholeNs != other.wholeNs) {
            wholeNs.compareTo(other.wholeNs)
        } else {
            subPs.compareTo(other.subPs)
        }

    }
}
