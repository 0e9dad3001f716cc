package app.floor.signal

import floorchange2.ClassifierEvent
import se.tt2.vps.pub.models.signal.BaseEvent

sealed class FloorChangeEvent {
    class Event(val classifierEvent: ClassifierEvent) : FloorChangeEvent() {
        override fun toString(): String {
            return "NewAltitudeFloorChangeSignal(classifierEvent=$classifierEvent)"
        }
    }

    class AltitudeFloorChange(val floorDifference: Int) : FloorChangeEvent() {
        override fun toString(): String {
            return "AltitudeFloorChangeSignal(floorDifference=$floorDifference)"
        }
    }

    @Deprecated("Shouldn't be used")
    class PositionEvent : FloorChangeEvent()

    /**
     * floorLevelId may be null, and confidence is mutable; WifiInterpreter builds this with
     * confidence null.
     */
    class FloorLevelChange(
        val floorLevelId: Long?,
        val wifiStatusUpdate: BaseEvent.WifiStatusUpdate,
        var confidence: Float?
    ) : FloorChangeEvent() {
        /** Altitude at which the barometer saw the floor's height reached, when it did. */
        var floorAltitude: Float? = null

        /** Height climbed (positive) or descended since the swap began, when the barometer knows it. */
        var heightDiff: Float? = null

        /** The Wi-Fi status update that revealed the level change. */
        val target: BaseEvent.WifiStatusUpdate get() = wifiStatusUpdate

        /** The Wi-Fi status update that revealed the level change. */
        val observation: BaseEvent.WifiStatusUpdate get() = wifiStatusUpdate

        /**
         * Prints only the floor id, leaving out the status update and confidence.
         */
        override fun toString(): String {
            return "WiFiFloorChangeSignal(floorLevelId=$floorLevelId)"
        }
    }
}
