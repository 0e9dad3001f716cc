/*
 * Tracks a floor change candidate against the height differences of the current floor's swap
 * paths, starting in STABLE from the parent classifier event it is given.
 */
package floorchange2

import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.floorchangeinterpreter.AltitudeClassifierParams
import se.tt2.vps.pub.models.swaplocation.SwapLocation

class FloorChangeClassifier(
    initialParentEvent: ClassifierEvent,
    val params: AltitudeClassifierParams,
    private val floorLevelHandler: FloorLevelHandler
) {
    var altitudes : List<Float> = mutableListOf(0F)
    var currentIndex = 0
    var lastTimestamp : Long = 0
    /**
     * Height of the swap path at currentIndex; loadSwapHeights resets the index to 0, which is the
     * smallest height.
     */
    val currentAltitude get() = altitudes[currentIndex]
    var floorAltitude = 0F

    var state = ClassifierState.STABLE
    var parentEvent: ClassifierEvent = initialParentEvent
    var currentEvent = ClassifierEvent(
        state, initialParentEvent.startTime, parentEvent.reportTime, parentEvent.altitude, parentEvent.altitudeDerivative, parentEvent.laggedAltitude
    )

    init {
        loadSwapHeights()
    }

    fun loadSwapHeights() {
        // With no swap locations on the current floor, a single 4 m height is used.
        val locations = floorLevelHandler.currentFloorSwapLocations.ifEmpty { null }
        // distinct height differences of all swap paths on the current floor, ascending
        altitudes = locations?.map { it.paths }?.flatten()?.map { it.heightDiffInMeters }?.distinct()?.sorted()
            ?: mutableListOf(4F)
        currentIndex = 0
    }
}
