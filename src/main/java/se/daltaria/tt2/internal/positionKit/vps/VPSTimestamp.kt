/*
 * Supplies a monotonic nanosecond clock from System.nanoTime, which does not track wall-clock
 * time.
 */
package se.daltaria.tt2.internal.positionKit.vps

object VPSTimestamp {
    fun nanos(): Long {
        return System.nanoTime()
    }
}
