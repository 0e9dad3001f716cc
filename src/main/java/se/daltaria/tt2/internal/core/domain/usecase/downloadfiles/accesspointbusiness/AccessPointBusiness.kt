package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.accesspointbusiness

import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

class AccessPointBusiness {
    /**
     * This prepares the incoming access points with values that we can use.
     * Access points without a matching location are dropped.
     */
    fun initAccessPoints(
        allLocations: List<IScanLocation>,
        accessPoints: List<AccessPoint>
    ): List<AccessPoint> {
        val updatedAccessPoints = mutableListOf<AccessPoint>()
        accessPoints.forEach { accessPoint ->
            val matchingLocation =
                allLocations.firstOrNull { it.code == accessPoint.identifier }
            val updatedAccessPoint: AccessPoint? = matchingLocation?.let { location ->
                val latLon = location.position
                accessPoint.copy(
                    bssids = formatBssids(accessPoint.bssids),
                    position = latLon
                )
            }
            // The output keeps the input order and never holds access points whose identifier
            // matches no location code.
            updatedAccessPoint?.let { updatedAccessPoints.add(it) }
        }
        return updatedAccessPoints
    }

    fun formatBssids(bssids: List<String>): List<String> =
        bssids.map { formatBssid(it) }

    /**
     * Pads every part of the BSSID that is shorter than two characters with a leading 0,
     * for example 7a:a: becomes 7a:0a:0
     */
    fun formatBssid(bssid: String): String {
        val sb = StringBuilder()
        // An empty part becomes "0" and parts of two or more characters are kept as they are, so
        // "" formats to "0".
        bssid.split(":", ignoreCase = true).forEachIndexed { index, part ->
            val value = if (part.length < 2) "0$part" else part
            sb.append(if (index == 0) value else ":$value")
        }
        return sb.toString()
    }
}
