/*
 * Fetches ephemeris data in a loop on the IO dispatcher. For each non-null result, it passes the
 * data to the optional listener and posts a SetEphemerides action with the current time on the
 * default EventBus. start replaces the job and scope, which cancels any loop from an earlier
 * start, and then launches a new loop. That loop waits one interval before each fetch, so the
 * first fetch comes a minute after start. stop clears isRunning and cancels the job. dispose also
 * drops the scope and the job, and a later start builds a fresh pair.
 */
package se.daltaria.tt2.internal.controllers.gnss

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.FetchEphemeridesUseCase
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData

class EphemeridesController(
    private val fetchEphemeridesUseCase: FetchEphemeridesUseCase,
) {

    companion object {

        /**
         * Wait in milliseconds before each fetch: 60000 ms is one minute.
         */
        private const val INTERVAL = 60000L
        private const val TAG = "EphemeridesController"
    }

    interface Listener {

        fun onEphemeridesUpdate(ephemerideData: EphemerideData)
    }

    private var listener: Listener? = null
    /**
     * Read by the loop on each pass; start also uses it to tell a restart from a first start.
     */
    var isRunning = false

    private var job: CompletableJob? = null
    private var scope: CoroutineScope? = null

    fun setListener(listener: Listener) {

        TT2Log.d(TAG.plus(".setListener"))

        this.listener = listener
    }

    fun start() {

        /*=========================================================*/
        /*------------- Cancel job and create a new one -----------*/
        /*=========================================================*/

        job?.cancel(CancellationException("TT2 sequence start"))
        job = SupervisorJob()
        // The SupervisorJob parent keeps the scope usable if a child fails; the job!! is safe
        // because it was assigned just above.
        scope = CoroutineScope(Dispatchers.IO + job!!)

        TT2Log.d(TAG.plus(" onStart, isRunning=").plus(isRunning))

        // When already running, the loop launched in the old scope was just cancelled, so a new
        // loop is launched in the new scope.
        if(isRunning) { startSequence(); return }

        isRunning = true
        startSequence()
    }

    private fun startSequence() {

        scope?.launch {

            try {
                while(isRunning) {
                    // When the job is cancelled, delay throws a CancellationException. That is an
                    // Exception, so the catch below logs it and the loop ends.
                    delay(INTERVAL)

                    // A null result skips both the listener and the bus event for this round.
                    fetchEphemeridesUseCase.invoke()?.let {
                        listener?.onEphemeridesUpdate(it)
                        EventBus.getDefault().post(
                            PositionKitActionEvent.Environment.SetEphemerides(
                                timestamp = System.currentTimeMillis(), ephemerideData = it)
                        )
                    }

                    if(!isRunning) break
                }

            } catch (exception: Exception) {

                TT2Log.w("$TAG uploadSequence : error : ", exception)
            }
        }
    }

    fun stop() {

        isRunning = false
        job?.cancel(CancellationException("TT2 sequence stop"))
    }

    fun dispose() {

        // stop runs first, so isRunning is false and the job is cancelled before the references
        // are dropped.
        stop()
        scope = null
        job = null
    }
}
