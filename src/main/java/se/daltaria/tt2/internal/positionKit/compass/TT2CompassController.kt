package se.daltaria.tt2.internal.positionKit.compass

/**
 * A compass the position kit engine owns while it runs; [onDestroy] stops its sensors.
 */
interface TT2CompassController {
    fun onDestroy()
}
