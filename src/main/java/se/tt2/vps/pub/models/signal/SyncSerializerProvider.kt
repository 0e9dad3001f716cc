/*
 * Supplies a polymorphic serializer for the sealed Sync branch of BaseEvent. It lists the same six
 * subclasses that BaseEventSerializerProvider lists for Sync, and each invocation builds a new
 * SealedClassSerializer whose descriptor carries the given serial name.
 */
package se.tt2.vps.pub.models.signal

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import se.tt2.vps.pub.models.signal.BaseEvent.Sync

@OptIn(InternalSerializationApi::class)
public object SyncSerializerProvider : () -> KSerializer<Sync> {
    /**
     * The class and serializer arrays are matched by position, and any Sync subclass left out of
     * them fails when it is encoded through this serializer or when its discriminator is decoded.
     */
    override operator fun invoke(): KSerializer<Sync> = SealedClassSerializer<Sync>(
        "se.tt2.vps.pub.models.signal.BaseEvent.Sync",
        Sync::class,
        arrayOf<KClass<out Sync>>(
            Sync.AccessPointFloorSwapSyncEvent::class,
            Sync.ForceEvent::class,
            Sync.GNSSSyncEvent::class,
            Sync.LngLatEvent::class,
            Sync.ManualSyncEvent::class,
            Sync.PositionEvent::class
        ),
        arrayOf<KSerializer<out Sync>>(
            Sync.AccessPointFloorSwapSyncEvent.serializer(),
            Sync.ForceEvent.serializer(),
            Sync.GNSSSyncEvent.serializer(),
            Sync.LngLatEvent.serializer(),
            Sync.ManualSyncEvent.serializer(),
            Sync.PositionEvent.serializer()
        )
    )
}
