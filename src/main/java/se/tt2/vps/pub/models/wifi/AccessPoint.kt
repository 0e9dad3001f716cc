package se.tt2.vps.pub.models.wifi

import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * A mapped Wi-Fi access point: its [bssids], the floor level it hangs on ([rtlsOptionsId], the
 * same numbering as floor level ids) and its position on that floor in metres.
 */
data class AccessPoint(
    val identifier: String,
    val rtlsOptionsId: Long,
    val bssids: List<String>,
    val coordinate: Coordinate
) {
    val floorLevelId: Long get() = rtlsOptionsId

    /** Position in metres with its [accuracy] (standard deviation) in metres. */
    data class Coordinate(val x: Float, val y: Float, val accuracy: Float) {
        fun toCoordinateF(): CoordinateF = CoordinateF(x, y)
    }
}
