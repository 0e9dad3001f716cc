/*
 * Builds and shows the map library's prompt dialogs from one singleton and tracks the state they
 * share. Each dialog method sets isShowingDialog, builds a VSDialog with an optional image and a
 * title that falls back to a string resource, shows it and stores it in currentDialog; the OK
 * button handler clears the flag. The position-lost and service-down dialogs also build the
 * scan-to-restart view, whose button, when no callback is given, reopens the position-lost dialog,
 * so the two can keep calling each other.
 */
package se.daltaria.lib_map.internal.ui.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import se.daltaria.lib_map.R
import se.daltaria.tt2_domain.util.VSDialog
import se.daltaria.tt2_domain.util.extensions.layoutInflater

/**
 * This object is supposed to store all the [VSDialog]s in order to prompt the user
 * about various things. Most of the methods have keyword arguments with default values,
 * in order to make calling them easier as there are many ways to customize them.
 *
 */
object Dialogs {

    // VARIABLES

    var currentDialog : VSDialog? = null
    /**
     * Written by both the way-finding and the trolley dialogs when their do-not-show-again prompt
     * is answered; nothing in this object reads it, so callers must check it themselves before
     * showing either dialog.
     */
    var showTrolleyHandlingInstructions = true
    /**
     * Set to true before each dialog is built and cleared only inside an OK button handler.
     */
    var isShowingDialog = false


    // METHODS

    fun showWayFindingDialog(
        context: Context,
        promptDoNotShowAgain: Boolean = true,
        message: String? = null,
        @StyleRes styleResource: Int = R.style.VSDialog,
        @DrawableRes imageResource: Int? = R.drawable.img_phone_stance,
        callback: ((VSDialog) -> Unit)? = null
    ) {
        isShowingDialog = true
        val dialog = VSDialog(context = context, themeResId = styleResource)
            .apply { if (imageResource != null) image(imageResId = imageResource) }
            .title(title = message ?: context.getString(R.string.dialogHandlingInstructions))
            .primaryButton(textId = R.string.ok) { presentedDialog ->
                isShowingDialog = false
                // invoke returns Unit, never null, so dismiss runs only when no callback is given;
                // a caller that passes a callback must dismiss the dialog itself.
                callback?.invoke(presentedDialog) ?: presentedDialog.dismiss()
            }

        // Ticking the box gives doNotShowAgain true, so the flag becomes !true, false; unticking
        // sets it back to true.
        if (promptDoNotShowAgain)
            dialog.promptDoNotShowAgain { doNotShowAgain, _ ->
                showTrolleyHandlingInstructions = !doNotShowAgain
            }

        // Finally show dialog and set it to currentDialog
        dialog.show()
        // Replaces the previous reference without dismissing the dialog it pointed to.
        currentDialog = dialog
    }

    /**
     * Same flow as showWayFindingDialog, differing only in the default image and title.
     */
    fun showTrolleyDialog(
        context: Context,
        promptDoNotShowAgain: Boolean = true,
        message: String? = null,
        @StyleRes styleResource: Int = R.style.VSDialog,
        @DrawableRes imageResource: Int? = R.drawable.ic_trolley_do_dont,
        callback: ((VSDialog) -> Unit)? = null
    ) {
        isShowingDialog = true
        val dialog = VSDialog(context = context, themeResId = styleResource)
            .apply { if (imageResource != null) image(imageResId = imageResource) }
            .title(title = message ?: context.getString(R.string.dialogTrolleyHandlingInstructions))
            .primaryButton(textId = R.string.ok) { presentedDialog ->
                isShowingDialog = false
                callback?.invoke(presentedDialog) ?: presentedDialog.dismiss()
            }

        if (promptDoNotShowAgain)
            dialog.promptDoNotShowAgain { doNotShowAgain, _ ->
                showTrolleyHandlingInstructions = !doNotShowAgain
            }

        // Finally show dialog and set it to currentDialog
        dialog.show()
        currentDialog = dialog
    }

    fun showPositionLostDialog(
        context: Context,
        message: String? = null,
        @StyleRes styleResource: Int = R.style.VSDialog,
        @DrawableRes imageResource: Int? = R.drawable.ic_scan_shelft_label_to_start,
        callback: ((VSDialog) -> Unit)? = null
    ) {
        isShowingDialog = true
        // Marked not cancelable, so the OK button handler is where isShowingDialog is cleared.
        VSDialog(context = context, themeResId = styleResource)
            .apply { if (imageResource != null) image(imageResId = imageResource) }
            .title(title = message ?: context.getString(R.string.dialogLostPositionMessage))
            .isCancelable(false)
            .primaryButton(textId = R.string.ok) { presentedDialog ->
                isShowingDialog = false
                callback?.invoke(presentedDialog) ?: presentedDialog.dismiss()
            }.also {
                it.show()
                currentDialog = it
                // Called with defaults only, so that view's button has no callback and falls back
                // to showPositionLostDialog.
                showScanToRestartDialog(context = context)
            }

    }

    /**
     * Same as showPositionLostDialog apart from the default title, including the chained
     * scan-to-restart view.
     */
    fun showPositionServiceDownDialog(
        context: Context,
        message: String? = null,
        @StyleRes styleResource: Int = R.style.VSDialog,
        @DrawableRes imageResource: Int? = R.drawable.ic_scan_shelft_label_to_start,
        callback: ((VSDialog) -> Unit)? = null
    ) {
        isShowingDialog = true
        VSDialog(context = context, themeResId = styleResource)
            .apply { if (imageResource != null) image(imageResId = imageResource) }
            .title(title = message ?: context.getString(R.string.dialogPositionDownMessage))
            .isCancelable(false)
            .primaryButton(textId = R.string.ok) { presentedDialog ->
                isShowingDialog = false
                callback?.invoke(presentedDialog) ?: presentedDialog.dismiss()
            }.also {
                it.show()
                currentDialog = it
                showScanToRestartDialog(context = context)
            }
    }

    fun showScanToRestartDialog(
        context: Context,
        message: String? = null,
        @DrawableRes imageResource: Int? = R.drawable.ic_scan_shelft_label_to_start,
        callback: ((View) -> Unit)? = null
    ): View {

        // Inflating with a null parent drops the root's XML layout params, so MATCH_PARENT in both
        // directions is set by hand.
        val view = context.layoutInflater().inflate(R.layout.layout_position_service_down, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        view.apply {

            // Without a message the layout's own text stays.
            message?.let { requireViewById<TextView>(R.id.message).text = it }
            requireViewById<ImageView>(R.id.image).let {
                // A null resource leaves the ImageView's visibility as the layout defines it.
                if (imageResource != null) {
                    it.setImageResource(imageResource)
                    it.visibility = View.VISIBLE
                }
            }

            requireViewById<Button>(R.id.buttonPrimary).setOnClickListener {
                // Example: with no callback, a tap shows the position-lost dialog, which builds
                // another scan-to-restart view, so each tap adds one dialog and one view.
                callback?.invoke(view) ?: showPositionLostDialog(context = context)
            }
        }

        // The caller must attach the returned view; this method only inflates and wires it.
        return view
    }
}
