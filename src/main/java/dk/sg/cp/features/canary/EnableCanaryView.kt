/*
 * A text view that opens EnableCanaryDialogFragment after a streak of rapid taps. Each view
 * instance keeps its own streak count and the time of its last tap, and showCanaryDialog needs the
 * view's context to be a BaseActivity.
 */
package dk.sg.cp.features.canary

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import com.google.android.material.textview.MaterialTextView
import dk.sg.cp.BaseActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class EnableCanaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * The counter starts at 1, and taps one to six raise it from 2 to 7, so the seventh quick
         * tap opens the dialog.
         */
        const val canaryMaxTimes = 7
    }

    /**
     * Zero means the streak has no previous tap, so the next tap counts whatever the time.
     */
    private var canaryLastTime = 0L
    private var canaryCurrentTimes = 1
    private var toast: Toast? = null

    init {
        // Counts quick successive taps and opens the canary dialog once enough are reached
        onClick {
            val currentTime = System.currentTimeMillis()
            if (canaryCurrentTimes >= canaryMaxTimes) {
                canaryCurrentTimes = 2
                canaryLastTime = 0L
                showCanaryDialog()
            } else {
                // The gap is measured only between consecutive taps, so a whole streak can take
                // longer than a second. A gap over 1000 ms restarts the count at 2, which counts
                // this tap as the first.
                canaryCurrentTimes = if (currentTime - canaryLastTime <= 1000L || canaryLastTime == 0L) {
                    canaryCurrentTimes + 1
                } else {
                    2
                }
                canaryLastTime = currentTime
            }
        }
    }

    private fun showCanaryDialog() {
        // A context that is not a BaseActivity makes the final tap do nothing, though the counter
        // has already been reset.
        val context = this.context as? BaseActivity<*> ?: return
        EnableCanaryDialogFragment().show(
            context.supportFragmentManager,
            EnableCanaryDialogFragment::class.simpleName
        )
    }
}
