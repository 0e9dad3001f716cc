/*
 * Pairs each supported orientation with a signed direction offset; portrait has none.
 */
package se.daltaria.lib_map.internal.model

internal enum class DeviceOrientation(val directionOffset: Double) {
    PORTRAIT(0.0),
    LANDSCAPE_LEFT(90.0),
    LANDSCAPE_RIGHT(-90.0)
}
