package dk.sg.cp

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Set percentage width to dialog, height wraps content
 * @param percentage - value from 0 to 100
 */
fun DialogFragment.setWidthPercent(percentage: Int) {
    // Example: 80 gives 0.8, and on a 1080px-wide screen the dialog becomes 864px wide.
    val percent = percentage.toFloat() / 100
    // Uses the system display metrics rather than the dialog's own window metrics.
    val dm = Resources.getSystem().displayMetrics
    val rect = dm.run { Rect(0, 0, widthPixels,  heightPixels) }
    val percentWidth = rect.width() * percent
    // Does nothing when the dialog or its window does not exist yet.
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
