/*
 * Supplies a polymorphic serializer for the sealed Start branch of BaseEvent. It lists the same
 * four subclasses that BaseEventSerializerProvider lists for Start, and each invocation builds a
 * new SealedClassSerializer.
 */
package se.tt2.vps.pub.models.signal

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import se.tt2.vps.pub.models.signal.BaseEvent.Start

@OptIn(InternalSerializationApi::class)
public object StartSerializerProvider : () -> KSerializer<Start> {
    /**
     * The class and serializer arrays are matched by position, so an entry added to one must go at
     * the same index in the other.
     */
    override operator fun invoke(): KSerializer<Start> = SealedClassSerializer<Start>(
        "se.tt2.vps.pub.models.signal.BaseEvent.Start",
        Start::class,
        arrayOf<KClass<out Start>>(
            Start.LngLatEvent::class,
            Start.LngLatFixedNorthEvent::class,
            Start.PositionEvent::class,
            Start.QuickStartEvent::class
        ),
        arrayOf<KSerializer<out Start>>(
            Start.LngLatEvent.serializer(),
            Start.LngLatFixedNorthEvent.serializer(),
            Start.PositionEvent.serializer(),
            Start.QuickStartEvent.serializer()
        )
    )
}
