/*
 * Runs one delayed callback on the view through a Handler message. executeAfterDelay restarts the
 * timer, the handler calls processDelayedMessage when it fires, and that forwards to
 * onExecureAfterDelay through the view state.
 */
package features.common

import android.os.Handler
import android.os.Message
import moxy.InjectViewState
import moxy.MvpPresenter

/**
 * Выполнить метод отложено
 */
@InjectViewState
class DelayedUIExecutionPresenter : MvpPresenter<DelayedUIExecutionPresenterView>(), Handler.Callback {

    /**
     * Built with the callback constructor, so it posts to the Looper of the thread that creates
     * the presenter, and that thread must have one.
     */
    private val handler = Handler(this)

    /**
     * Drops any pending message so the callback cannot reach a detached view.
     */
    override fun destroyView(view: DelayedUIExecutionPresenterView) {
        cancelTimer()
        super.destroyView(view)
    }

    fun executeAfterDelay(ms: Long) {
        // Removing the earlier message means only the latest request fires; a second call with 500
        // replaces a pending 1000 ms wait.
        cancelTimer()
        handler.sendEmptyMessageDelayed(MSG_EXECUTE_AFTER_DELAY, ms)
    }

    private fun processDelayedMessage(): Boolean {
        cancelTimer()
        viewState.onExecureAfterDelay()
        return true
    }

    private fun cancelTimer() =
        handler.removeMessages(MSG_EXECUTE_AFTER_DELAY)

    override fun handleMessage(msg: Message): Boolean =
        when (msg.what) {
            MSG_EXECUTE_AFTER_DELAY -> processDelayedMessage()
            else -> false
        }

    companion object {
        const val MSG_EXECUTE_AFTER_DELAY = 1
    }
}
