/*
 * Chooses and owns one position kit engine, forwards start and stop events to it, and passes every
 * event the engine reports on to registered listeners. setup must run before the other calls do
 * anything, because each one forwards through the nullable engine; calling setup again replaces an
 * engine that was already built. Whether an engine exists is mirrored into a status use case: true
 * after setup, false after onDestroy.
 */
package se.daltaria.tt2.internal.controllers.positionkitengine

import android.content.Context
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.settings.GetPositionKitParamsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsPositionKitEngineStatusUseCase
import se.daltaria.tt2.internal.positionKit.engine.IndoorPositionKitEngine
import se.daltaria.tt2.internal.positionKit.engine.OpenTerrain2PositionKitEngine
import se.daltaria.tt2.internal.positionKit.engine.PositionKitEngine
import se.daltaria.tt2.pub.controllers.positionkitengine.PositionKitEngineController
import se.daltaria.tt2.pub.positionkit.PositionKitParams

@Suppress("MagicNumber")
internal class PositionKitEngineControllerImpl(
    private val updateIsPositionKitEngineStatusUseCase: UpdateIsPositionKitEngineStatusUseCase,
    private val getGetPositionKitParamsUseCase: GetPositionKitParamsUseCase
) : InternalPositionKitEngineController, PositionKitEngine.Listener {

    companion object {
        private const val TAG = "PositionKitEngineController"
    }

    private var positionKitEngine: PositionKitEngine? = null

    /**
     * Kept in the order listeners were added, and duplicates are allowed: a listener added twice
     * gets each event twice, and one removeListener call drops only one of the copies.
     */
    private val listeners: MutableList<PositionKitEngineController.Listener> = mutableListOf()

    override fun addListener(listener: PositionKitEngineController.Listener) {
        TT2Log.d("$TAG.addListener")
        listeners.add(listener)
    }

    override fun removeListener(listener: PositionKitEngineController.Listener) {
        TT2Log.d("$TAG.removeListener")
        listeners.remove(listener)
    }

    /**
     * Called by the engine, which receives this controller as its listener in setup; each event
     * goes to the listeners in the order they were added.
     */
    override fun onEvent(event: PositionKitEngine.Event) {
        listeners.forEach {
            it.onEvent(event)
        }
    }

    override fun setup(applicationContext: Context) {
        TT2Log.d("$TAG.setup")

        // Destroying the previous engine first keeps a repeated setup from leaving two engines
        // running.
        positionKitEngine?.onDestroy()

        val settings = getGetPositionKitParamsUseCase().tt2EngineSettings
        // Only INDOOR gets the indoor engine; GNSS_FUSION, OPEN_TERRAIN and MULTI_GNSS all build
        // the same OpenTerrain2 engine. Because the when is used as a value, a new TT2Engine value
        // must be mapped here before the code compiles.
        positionKitEngine = when (settings) {
            PositionKitParams.TT2Engine.INDOOR -> {
                IndoorPositionKitEngine(applicationContext, this)
            }
            PositionKitParams.TT2Engine.GNSS_FUSION -> {
                OpenTerrain2PositionKitEngine(applicationContext, this)
            }
            PositionKitParams.TT2Engine.OPEN_TERRAIN -> {
                OpenTerrain2PositionKitEngine(applicationContext, this)
            }
            PositionKitParams.TT2Engine.MULTI_GNSS -> {
                OpenTerrain2PositionKitEngine(applicationContext, this)
            }
        }

        updateIsPositionKitEngineStatusUseCase(true)
    }

    override fun setupStoreSpecificControllers() {
        TT2Log.d("$TAG.setupStoreSpecificControllers")
        // Does nothing if setup has not run yet or onDestroy has already cleared the engine.
        positionKitEngine?.initStoreSpecificResources()
    }

    override fun onStartEvent(event: PositionKitActionEvent.StartEvent) {
        positionKitEngine?.onStartEvent(event)
    }

    override fun onStopEvent(event: PositionKitActionEvent.StopEvent) {
        positionKitEngine?.onStopEvent(event)
    }

    override fun onDestroy() {
        TT2Log.d("$TAG.onDestroy")

        // Status goes false and listeners are dropped before the engine is destroyed, so any event
        // it reports while shutting down reaches no one.
        updateIsPositionKitEngineStatusUseCase(false)
        listeners.clear()
        positionKitEngine?.onDestroy()
        positionKitEngine = null
    }
}
