package app.geo.convert

import se.tt2.vps.pub.models.wifi.AccessPoint
import se.tt2.vps.pub.models.zones.Zone

fun List<Double>.median(): Double {
    return when {
        // An empty list gives 0.0 rather than failing.
        this.isEmpty() -> 0.0
        this.size == 1 -> this[0]
        this.size == 2 -> (this[0] + this[1]) / 2
        else -> {
            val sortedList = sorted()
            val mid = size / 2

            // Even sizes average the two middle values: [1, 5, 2, 9] sorts to [1, 2, 5, 9] and
            // gives 3.5.
            if (this.size % 2 == 0) {
                (sortedList[mid - 1] + sortedList[mid]) / 2.0
            } else {
                sortedList[mid]
            }
        }
    }
}

fun List<Zone>.filterZonesByType(type: Zone.Type): ArrayList<Zone> {
    val zoneList = ArrayList<Zone>()
    forEach { zone ->
        if (zone.type == type) zoneList.add(zone)
    }
    return zoneList
}

fun List<AccessPoint>.findAccessPointByBssid(bssid: String): AccessPoint? {
    return this.firstOrNull {
        // The last character of each BSSID is dropped before comparing, so addresses differing
        // only there match the same access point.
        it.bssids.map { bssid -> bssid.dropLast(1) }
            .contains(bssid.dropLast(1))
    }
}

// Sum of the non-null values divided by the full list size; null if there are no values
fun List<Float?>.average(): Float? {
    // Dividing by the full size counts nulls as zeros: [2, null] gives 1.
    return if(isEmpty()) null else mapNotNull{it}.let { if (it.isEmpty()) null else it.sum()/size }
}

/** Length of the path through the points [x, y, …], summed over consecutive points. */
fun List<FloatArray>.totalDistance(): Float {
    var total = 0f
    for (i in 1 until size) {
        val dx = this[i][0] - this[i - 1][0]
        val dy = this[i][1] - this[i - 1][1]
        total += kotlin.math.sqrt(dx * dx + dy * dy)
    }
    return total
}
