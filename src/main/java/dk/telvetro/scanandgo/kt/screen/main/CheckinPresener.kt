/*
 * Drives repeated check-in attempts. start registers a local broadcast receiver for the check-in
 * state-change action, schedules a retry unless already tracking, and asks CheckinService to check
 * in. Each state-change broadcast reschedules the retry and notifies the view. The retry delay
 * depends on the reported state, or is random in stress mode, and each retry calls start again.
 * Retries stop at Tracking, at a state with no delay, or when stop, checkout or onDestroy clears
 * the handler.
 */
package dk.telvetro.scanandgo.kt.screen.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.checkin.CheckinState
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class CheckinPresener(private val context: Context) : MvpPresenter<CheckinPresenerView>()
{
    private var receiver: Receiver? = null
    /**
     * When true, retries use the random stressDelay instead of the state-based delay.
     */
    private var stress = false
    /**
     * Created with no Looper argument, so it uses the creating thread's looper, and retries run on
     * that thread.
     */
    private val handler = Handler()

    fun start()
    {
        try
        {
            // Keeps repeated start calls, retries included, from registering a second receiver.
            if (receiver == null)
            {
                val filter = IntentFilter()
                filter.addAction("dk.telvetro.scanandgo.kt.checkin.CheckinService.stateChanged")
                val r = Receiver()
                receiver = r
                LocalBroadcastManager.getInstance(context).registerReceiver(r, filter)
            }

            if (CheckinReport.trackState() != CheckinState.Tracking)
            {
                updateTimers()
            }

            CheckinService.checkin(stress)
        }
        catch (e: Exception)
        {
            AppLog.ex(LogCategory.Checkin, e)
        }
    }


    fun stop()
    {
        try
        {
            val r = receiver
            stress = false
            // Passing null removes every pending retry, so no further start runs after stop.
            handler.removeCallbacksAndMessages(null)

            if (r != null)
            {
                receiver = null
                LocalBroadcastManager.getInstance(context).unregisterReceiver(r)
            }
        }
        catch (e: Exception)
        {
            AppLog.ex(LogCategory.Checkin, e)
        }
    }


    fun checkout()
    {
        stress = false
        handler.removeCallbacksAndMessages(null)
        CheckinService.checkout()
    }


    private fun stateChanged()
    {
        updateTimers()
        viewState.stateChanged()
    }


    @Synchronized
    private fun updateTimers()
    {
        val state = CheckinReport.trackState()
        if (state == CheckinState.Tracking)
        {
            return
        }

        // Any earlier retry is cancelled first, so at most one start stays pending.
        handler.removeCallbacksAndMessages(null)
        var delay: Long = 0

        if (stress)
        {
            delay = stressDelay()
        }
        else
        {
            when (state)
            {
                // Waits just past the configured timeout in seconds; a 30-second timeout gives
                // 30100 ms.
                CheckinState.StoreIdentified -> delay = TimeUnit.SECONDS.toMillis(Preferences.checkinTimeout) + 100
                CheckinState.StoreUnavailable -> delay = TimeUnit.SECONDS.toMillis(20)
                CheckinState.NetworkUnavailable -> delay = TimeUnit.SECONDS.toMillis(10)
                CheckinState.InternalError -> delay = TimeUnit.SECONDS.toMillis(10)
                else -> {}
            }
        }

        // A zero delay means the state needs no retry, so nothing is posted.
        if (delay != 0L)
        {
            handler.postDelayed({ this.start() }, delay)
        }
    }


    override fun onDestroy()
    {
        super.onDestroy()
        stop()
    }

    fun startStress()
    {
        // checkout clears stress and all pending retries, so stress is set afterwards and the
        // first stress attempt is posted here.
        checkout()
        stress = true
        handler.postDelayed({this.start()}, stressDelay())
    }

    private fun stressDelay(): Long
    {
        // nextInt(2800) gives 0 to 2799, so the delay is 200 to 2999 ms; a draw of 1000 waits 1200
        // ms.
        return 200 + (StringUtils.RANDOM.nextInt(2800).toLong())
    }

    inner class Receiver constructor() : BroadcastReceiver()
    {
        override fun onReceive(context: Context?, intent: Intent?)
        {
            if (intent?.action == "dk.telvetro.scanandgo.kt.checkin.CheckinService.stateChanged")
            {
                stateChanged()
            }
        }
    }
}
