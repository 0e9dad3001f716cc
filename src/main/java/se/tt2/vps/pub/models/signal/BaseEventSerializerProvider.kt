/*
 * Supplies a polymorphic kotlinx.serialization serializer for the sealed BaseEvent hierarchy,
 * covering both the direct subclasses and the nested Start and Sync subclasses in one flat table.
 * The object is itself a zero-argument function, and each invocation constructs a new
 * SealedClassSerializer. That serializer pairs the class array with the serializer array by index,
 * so both must have the same length and order; a length mismatch fails at construction. Each
 * subclass's serial name becomes its type discriminator, and duplicate names are rejected. A
 * BaseEvent subclass missing from these arrays cannot be serialized or deserialized through this
 * serializer.
 */
package se.tt2.vps.pub.models.signal

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import se.tt2.vps.pub.models.signal.BaseEvent.Start
import se.tt2.vps.pub.models.signal.BaseEvent.Sync

/**
 * The opt-in is required because the SealedClassSerializer constructor is marked as internal
 * serialization API.
 */
@OptIn(InternalSerializationApi::class)
public object BaseEventSerializerProvider : () -> KSerializer<BaseEvent> {
    /**
     * The Start and Sync entries also appear in StartSerializerProvider and
     * SyncSerializerProvider, so adding or removing one of those subclasses means editing that
     * provider and this table together.
     */
    override operator fun invoke(): KSerializer<BaseEvent> = SealedClassSerializer<BaseEvent>(
        "se.tt2.vps.pub.models.signal.BaseEvent",
        BaseEvent::class,
        arrayOf<KClass<out BaseEvent>>(
            BaseEvent.AngleCorrectionEvent::class,
            BaseEvent.CompassHeadingEvent::class,
            BaseEvent.FloorChangeEvent::class,
            BaseEvent.GnssMeasurementEvent::class,
            BaseEvent.GyroCalibrationEvent::class,
            BaseEvent.LngLatEvent::class,
            BaseEvent.MagnetometerCalibrationEvent::class,
            BaseEvent.ModePredictionEvent::class,
            BaseEvent.StairEvent::class,
            BaseEvent.StairPredictionEvent::class,
            Start.LngLatEvent::class,
            Start.LngLatFixedNorthEvent::class,
            Start.PositionEvent::class,
            Start.QuickStartEvent::class,
            BaseEvent.StepEvent::class,
            Sync.AccessPointFloorSwapSyncEvent::class,
            Sync.ForceEvent::class,
            Sync.GNSSSyncEvent::class,
            Sync.LngLatEvent::class,
            Sync.ManualSyncEvent::class,
            Sync.PositionEvent::class,
            BaseEvent.WiFiObservation::class,
            BaseEvent.WiFiScan::class,
            BaseEvent.WifiStatusUpdate::class,
            BaseEvent.setConstellationsEvent::class
        ),
        arrayOf<KSerializer<out BaseEvent>>(
            BaseEvent.AngleCorrectionEvent.serializer(),
            BaseEvent.CompassHeadingEvent.serializer(),
            BaseEvent.FloorChangeEvent.serializer(),
            BaseEvent.GnssMeasurementEvent.serializer(),
            BaseEvent.GyroCalibrationEvent.serializer(),
            BaseEvent.LngLatEvent.serializer(),
            BaseEvent.MagnetometerCalibrationEvent.serializer(),
            BaseEvent.ModePredictionEvent.serializer(),
            BaseEvent.StairEvent.serializer(),
            BaseEvent.StairPredictionEvent.serializer(),
            Start.LngLatEvent.serializer(),
            Start.LngLatFixedNorthEvent.serializer(),
            Start.PositionEvent.serializer(),
            Start.QuickStartEvent.serializer(),
            BaseEvent.StepEvent.serializer(),
            Sync.AccessPointFloorSwapSyncEvent.serializer(),
            Sync.ForceEvent.serializer(),
            Sync.GNSSSyncEvent.serializer(),
            Sync.LngLatEvent.serializer(),
            Sync.ManualSyncEvent.serializer(),
            Sync.PositionEvent.serializer(),
            BaseEvent.WiFiObservation.serializer(),
            BaseEvent.WiFiScan.serializer(),
            BaseEvent.WifiStatusUpdate.serializer(),
            BaseEvent.setConstellationsEvent.serializer()
        )
    )
}
