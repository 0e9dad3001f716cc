package se.daltaria.tt2.pub.controllers.positionkitengine

import se.daltaria.tt2.internal.positionKit.engine.PositionKitEngine

/**
 *
 * Observer pattern for [PositionKitEngine] event bus
 *
 */
internal interface PositionKitEngineController {
    /**
     * A functional interface, so a lambda can be passed to addListener and removeListener.
     */
    fun interface Listener {
        /**
         * Will be invoked for all events from [PositionKitEngine] event bus
         *
         * @param event - the event emitted by [PositionKitEngine]
         */
        fun onEvent(event: PositionKitEngine.Event)
    }

    /**
     * Should invoke the [Listener.onEvent] method on registered listeners for all events in [PositionKitEngine]
     */
    fun addListener(listener: Listener)

    /**
     * Pass the same instance that was added; a new lambda with the same body is a different
     * listener.
     */
    fun removeListener(listener: Listener)
}
