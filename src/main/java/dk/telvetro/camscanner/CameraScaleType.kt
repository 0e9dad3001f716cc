/*
 * Two scaling modes for the camera view: FILL and FIT.
 */
package dk.telvetro.camscanner

enum class CameraScaleType {
    FILL,
    FIT
}
