/*
 * Replaces a Material Snackbar's default content with a custom inflated layout. The layout copies
 * the original message text and shows an optional cancel button and an optional icon. The default
 * content is then hidden, and the snackbar's background and padding are cleared. The public
 * functions only choose which layout to use: customizeViewWithIconSupported uses the icon layout
 * only when neither branding flag is set.
 */
package dk.sg.cp.extensions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.R
import dk.sg.cp.ext.underline
import dk.sg.cp.helpers.BrandingUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

fun Snackbar.customizeView(cancelBtnLabel: String?, cancelBtnListener: () -> Unit = {}) {
    customizeView(cancelBtnLabel, R.layout.common_snackbar, cancelBtnListener = cancelBtnListener)
}

fun Snackbar.customizeViewWithIconSupported(cancelBtnLabel: String?, drawable: Drawable?, cancelBtnListener: () -> Unit = {}) {
    // When either flag is true, the drawable is dropped and the plain layout is used instead.
    if (BrandingUtil.isAnimationSupported || BrandingUtil.isShowLangPicker) {
        customizeView(cancelBtnLabel, cancelBtnListener = cancelBtnListener)
    } else {
        customizeView(cancelBtnLabel, R.layout.common_snackbar_with_icon, drawable, cancelBtnListener)
    }
}

private fun Snackbar.customizeView(cancelBtnLabel: String?, layout: Int = R.layout.common_snackbar, drawable: Drawable? = null, cancelBtnListener: () -> Unit = {}) {
    val snackbarView = view as ViewGroup

    val inflater = context.getSystemService(Context
            .LAYOUT_INFLATER_SERVICE) as LayoutInflater

    val child = inflater.inflate(layout, snackbarView, false)

    child.findViewById<TextView>(R.id.cancelBtn)?.apply {
        // Underlining is skipped whenever a drawable is passed, regardless of which layout was
        // inflated.
        if (BrandingUtil.isSnackBarActionUnderlined && drawable == null) {
            underline()
        }
        // A null label hides the button, and no click listener is attached in that case.
        cancelBtnLabel?.let {
            text = it

            visibility = View.VISIBLE

            onClick {
                cancelBtnListener()
            }
        } ?: run {
            visibility = View.GONE
        }
    }
    child.findViewById<ImageView>(R.id.image)?.apply {
        // A null drawable hides the image view, so a layout without an icon still works.
        drawable?.let {
            visibility = View.VISIBLE
            setImageDrawable(it)
        } ?: run {
            visibility = View.GONE
        }
    }

    child.findViewById<TextView>(R.id.message)?.apply {
        // Copies the text the snackbar's own message view holds when this runs; any text set
        // afterward is not carried over.
        snackbarView.findViewById<TextView>(R.id.snackbar_text)?.let {

            text = it.text
        }
    }

    // The first existing child is hidden rather than removed, and the custom view is then added
    // after it.
    if (snackbarView.childCount > 0) {
        snackbarView.getChildAt(0)?.apply {
            visibility = View.GONE
        }
    }
    snackbarView.addView(child)

    // A transparent background and zero padding let the custom layout alone define how the
    // snackbar looks.
    snackbarView.setBackgroundColor(Color.TRANSPARENT)
    snackbarView.setPadding(0, 0, 0, 0)
}
