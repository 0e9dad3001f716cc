package se.daltaria.tt2.pub.positionkit.settings

/**
 * @param activated When set to true, enables the use of GPS data.
 */
data class GPSSettings(val activated: Boolean = false)
