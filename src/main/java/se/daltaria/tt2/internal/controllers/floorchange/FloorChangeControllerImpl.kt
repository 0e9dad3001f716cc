/*
 * Listens on the default EventBus for floor-change signals from the positioning output, both the
 * general and the WiFi kind, and asks TT2 to initiate the new floor level. The constructor
 * registers the instance with the bus and takes a handler thread and its Handler from
 * ThreadCreator. Each event handler reposts its work to that Handler, so the initiateFloorLevel
 * calls are made one at a time in posting order. Results are only logged. onDestroy must be called
 * to unregister from the bus and quit the thread.
 */
package se.daltaria.tt2.internal.controllers.floorchange

import android.os.Handler
import android.os.HandlerThread
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.ThreadCreator
import se.daltaria.tt2.pub.TT2

internal class FloorChangeControllerImpl @Inject constructor(
) : FloorChangeController {

    companion object {

        private const val TAG = "FloorChangeController"
    }

    private var handlerThread: HandlerThread?
    private var threadHandler: Handler

    init {

        TT2Log.d(TAG.plus(" onInit"))

        // Registering in init means every constructed instance receives floor events until
        // onDestroy.
        EventBus.getDefault().register(this)

        val threadData = ThreadCreator.createHighPriorityThread("TT2 Floor Change Thread")
        handlerThread = threadData.handlerThread
        threadHandler = threadData.handler
    }

    /*==========================================================================*/
    /*-------------------------------- - Events --------------------------------*/
    /*==========================================================================*/

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun OnFloorChange(event: PositionKitOutputEvent.OnFloorChange) {
        // The bus already calls this on a background thread; posting moves the work onto this
        // controller's own looper so the bus thread is not held.
        threadHandler.post {
            TT2Log.l(TAG.plus(" onFloorChangeSignal: ").plus(event.newFloorLevelId))

            TT2.initiateFloorLevel(event.newFloorLevelId) {
                // it is the initiation error, or null on success.
                if(it != null) {
                    TT2Log.w(TAG.plus(" initiate new floor level error: "), it)
                } else {
                    TT2Log.l(TAG.plus(" New floor initiated:"))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun OnWifiFloorChange(event: PositionKitOutputEvent.OnWifiFloorChange) {
        // Follows the same path as OnFloorChange; only the log text differs.
        threadHandler.post {
            TT2Log.l(TAG.plus(" onWiFiFloorChangeSignal: ").plus(event.newFloorLevelId))

            TT2.initiateFloorLevel(event.newFloorLevelId) {
                if(it != null) {
                    TT2Log.w(TAG.plus(" initiate new floor level error: "), it)
                } else {
                    TT2Log.l(TAG.plus(" New floor initiated:"))
                }
            }
        }
    }

    override fun setActiveFloorLevelId(rtlsOptionsId: Long) {

    }

    override fun onStoreInitialized() {

    }

    override fun onDestroy() {

        TT2Log.d("FloorChangeController onDestroy")

        EventBus.getDefault().unregister(this)

        // quitSafely lets initiation posts already queued run before the looper stops.
        handlerThread?.quitSafely()
        handlerThread = null
    }
}
