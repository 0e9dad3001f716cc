/*
 * Callback that receives a speed-calibration distance together with whether that distance is
 * acceptable.
 */
package se.daltaria.lib_map.pub.controller.galdebex

interface MapSpeedCalibrationListener {

    fun onSpeedCalibrationDistance(distance: Double, isAcceptable: Boolean)

}
