/*
 * A Moxy presenter that runs a countdown with a Handler. start resets the counters and posts an
 * immediate tick. Each tick reports total, remaining and completion to the view state, then
 * reschedules itself one second later until the count drops below zero. destroyView removes any
 * pending tick.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.os.Handler
import android.os.Message
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class CountdownPresenter : MvpPresenter<CountdownPresenterView>(), Handler.Callback {
    companion object {
        const val MSG_TICK = 1
    }

    /**
     * Handler(this) binds to the creating thread's Looper, so ticks run on that thread.
     */
    private val handler = Handler(this)

    /**
     * The total reported with every tick; ticksLeft counts down from it.
     */
    private var ticks = 60
    private var ticksLeft = 0

    override fun destroyView(view: CountdownPresenterView?) {
        stop()
        super.destroyView(view)
    }

    private fun stop() {
        handler.removeMessages(MSG_TICK)
    }

    fun start(seconds: Int = 60) {
        // Removes a queued tick so a restart never runs two countdowns at once.
        stop()

        ticks = seconds
        ticksLeft = seconds
        handler.sendEmptyMessage(MSG_TICK)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_TICK) {
            handler.removeMessages(MSG_TICK)

            // start(3) reports left = 3, 2, 1, 0, with completed true only on 0. ticksLeft then
            // becomes -1 and nothing is rescheduled, so the view gets seconds + 1 calls.
            viewState.onCountdownTick(ticks, ticksLeft, ticksLeft <= 0)
            --ticksLeft
            if (ticksLeft >= 0) {
                handler.sendEmptyMessageDelayed(MSG_TICK, 1000)
            }
        }
        return true
    }
}
