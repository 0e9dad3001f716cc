/*
 * Receives GNSS attack info events from the default EventBus on the main thread and delivers the
 * latest attack list only after no new distinct event has arrived for five seconds. Each distinct
 * event cancels the pending coroutine, builds a fresh SupervisorJob-backed IO scope and launches a
 * delayed update that first passes the list to the use case and then to the listener on the main
 * thread. A stop-navigation event cancels any pending update and pushes an empty list to both
 * targets at once. The constructor registers with the bus, so onDestroy must be called to
 * unregister and cancel work.
 */
package se.daltaria.tt2.internal.controllers.gnss

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.SetGNSSAttackInfoUseCase
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController
import se.daltaria.tt2.pub.controllers.gnss.GNSSAttackInfoController.Listener

internal class GNSSAttackInfoControllerImpl(
    private val setGNSSAttackInfoUseCase: SetGNSSAttackInfoUseCase,
) : GNSSAttackInfoController {

    /**
     * Read by the delayed coroutine when it fires, not captured at launch, so the update always
     * carries the newest accepted event.
     */
    private var currentGNSSAttackInfo: PositionKitOutputEvent.OnGnssAttackInfo? = null
    private var listener: Listener? = null

    private var onEventJob: CompletableJob? = null
    private var onEventScope: CoroutineScope? = null

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGnssAttackInfo(event: PositionKitOutputEvent.OnGnssAttackInfo) {
        // Uses equals, so a repeat of the current event does not restart the five-second wait.
        if (currentGNSSAttackInfo != event) {
            currentGNSSAttackInfo = event
            startUpdate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopNavigation(event: PositionKitOutputEvent.OnStopNavigation) {
        TT2Log.d("$TAG.onStopNavigation")
        cancelUpdate()
        currentGNSSAttackInfo = null
        setGNSSAttackInfoUseCase(emptyList())
        listener?.onGNSSAttackInfo(emptyList())
    }

    private fun startUpdate() {
        cancelUpdate()
        // A cancelled job cannot run new children, so each restart needs a new job and a scope
        // built on it.
        onEventJob = SupervisorJob()
        onEventJob?.let { onEventScope = CoroutineScope(Dispatchers.IO + it) }
        launchUpdate()
    }

    private fun cancelUpdate() {
        onEventJob?.cancel(CancellationException("Update canceled"))
    }

    private fun launchUpdate() {
        onEventScope?.launch {
            try {
                TT2Log.d("$TAG.onUpdateSequence: Waiting to execute update")
                // Cancellation during this wait throws here, so superseded events never reach the
                // use case or listener.
                delay(UPDATE_DELAY_TIME)

                TT2Log.d("$TAG.onUpdateSequence: executing update")
                val info = currentGNSSAttackInfo ?: return@launch
                setGNSSAttackInfoUseCase(info.attacks)
                withContext(Dispatchers.Main) {
                    listener?.onGNSSAttackInfo(info.attacks)
                }
            } catch (ignored: Exception) {
            } finally {
                // isActive is false once the job has been cancelled, so only cancelled runs log
                // this warning.
                if (!isActive) TT2Log.w("$TAG.onUpdateSequence: Job was canceled")
            }
        }
    }

    override fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onDestroy() {
        TT2Log.d("$TAG.onDestroy")

        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            TT2Log.w("$TAG.onDestroy error ", e)
        }

        // Cancelling before the fields are nulled stops any pending update from reaching the
        // listener.
        cancelUpdate()
        onEventJob = null
        onEventScope = null
        this.listener = null
    }

    companion object {
        private const val TAG = "GNSSAttackController"
        private const val UPDATE_DELAY_TIME = 5000L
    }
}
