package se.daltaria.tt2.internal.controllers.positionkitengine

import android.content.Context
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.pub.controllers.positionkitengine.PositionKitEngineController

/**
 * Internal lifecycle for the engine controller: setup first, then store-specific controllers, then
 * start and stop events, then onDestroy.
 */
internal interface InternalPositionKitEngineController : PositionKitEngineController {

    /**
     * Sets up the [PositionKitEngineController] and initializes the correct [PositionKitEngine] based
     * on the configured position kit params.
     */
    fun setup(applicationContext: Context)

    /**
     * Sets up any store specific resources
     */
    fun setupStoreSpecificControllers()

    /**
     * Starts using/changing current position.
     */
    fun onStartEvent(event: PositionKitActionEvent.StartEvent)

    /**
     * Stops using/updating current position.
     */
    fun onStopEvent(event: PositionKitActionEvent.StopEvent)

    /**
     * Clears any lingering listeners or references bound to this object instance.
     */
    fun onDestroy()
}
