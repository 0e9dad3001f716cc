package se.daltaria.lib_map.pub.controller.galdebex

interface MapGaldeBexListener {

    /**
     * Reports a measured calibration distance and whether it is within the accepted range.
     */
    fun onGaldeBexDistance(distance: Double, isAcceptable: Boolean)

}
