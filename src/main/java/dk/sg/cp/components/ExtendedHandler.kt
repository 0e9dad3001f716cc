/*
 * Handler bound to the constructing thread's looper that posts runnables as delayed messages
 * carrying a token in Message.obj, so removeCallbacksAndMessages(token) can cancel them together.
 */
package dk.sg.cp.components

import android.os.Handler
import android.os.Message

class ExtendedHandler : Handler() {

    fun postDelayedWithToken(r: Runnable, token: Any, delayMillis: Long): Boolean {
        return sendMessageDelayed(getPostMessage(r, token), delayMillis)
    }

    private fun getPostMessage(r: Runnable, token: Any): Message {
        val m = Message.obtain(this, r)
        m.obj = token
        return m
    }

    /**
     * This overload wraps the lambda in a new Runnable and discards the send result.
     */
    fun postDelayedWithToken(r: () -> Unit, token: Any, delayMillis: Long) {
        val runnable = Runnable { r() }
        postDelayedWithToken(runnable, token, delayMillis)
    }
}
