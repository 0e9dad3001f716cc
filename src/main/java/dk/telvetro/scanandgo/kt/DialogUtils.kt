/*
 * Builds Android dialogs of three kinds: a full-screen feedback alert coloured by
 * NotificationType, a progress overlay that the user cannot cancel, and an AlertDialog with an
 * optional custom title, a body and up to three buttons. The nine-argument showSmallAlert passes
 * its dismissCallback on as the neutral callback to the ten-argument overload. That overload
 * builds the dialog through createAlertDialog and then shows it. showAlert only builds its dialog,
 * so the caller must call show() on the result, whereas showProgress and showSmallAlert show the
 * dialog themselves.
 */
package dk.telvetro.scanandgo.kt

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

object DialogUtils {

    fun showAlert(context: Context, title: CharSequence, message: CharSequence?, notificationType: NotificationType, callback: () -> Unit = {}): Dialog? {
        // No dialog can be attached to an activity that is finishing, so null is returned and
        // callers must handle that.
        if(context is Activity && context.isFinishing)
            return null
        val dialog = Dialog(context, R.style.sagFeedbackStyle)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_alert)
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        val titleTv = dialog.findViewById<TextView>(R.id.title)
        titleTv?.text = title

        val messageTv = dialog.findViewById<TextView>(R.id.message)
        // A null message hides the message view rather than leaving it blank.
        if(message == null) {
            messageTv?.visibility = View.GONE
        } else {
            messageTv?.visibility = View.VISIBLE
            messageTv?.text = message
        }

        var topPanel = dialog.findViewById<View>(R.id.topPanel)
        var image = dialog.findViewById<ImageView>(R.id.icon)

        val resources = context.resources
        // ERROR and WARNING use fixed colours and icons, and every other type falls to the success
        // styling in the else branch.
        when(notificationType) {
            NotificationType.ERROR -> {
                topPanel?.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.feedback_red, null))
                image?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_alert, null))
            }
            NotificationType.WARNING -> {
                topPanel?.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.feedback_gray, null))
                image?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_exclamation, null))
            }
            else -> {
                val tv = TypedValue()
                // The success background comes from the feedbackSuccessBg attribute resolved
                // against ResourceProvider.theme, not from a fixed colour resource.
                ResourceProvider.theme?.resolveAttribute(R.attr.feedbackSuccessBg, tv, true)
                topPanel?.setBackgroundColor(ResourcesCompat.getColor(resources, tv.resourceId, null))
                image?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_check_circle_white, null))
            }
        }

        val closeButton = dialog.findViewById<TextView>(R.id.closeBtn)
        // The span covers the button's whole current text, from index 0 to its length.
        if (ParametersProvider.instance.underlineTopRightCornerCloseButtons) {
            val spanString = SpannableString(closeButton.text)
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
            closeButton.text = spanString
        }

        // Tapping anywhere on the container closes the dialog. If dismiss throws, the exception is
        // logged and the callback still runs.
        dialog.findViewById<View>(R.id.container)?.onClick {
            try { dialog.dismiss() } catch (e: Exception) { AppLog.ex(LogCategory.Other, e) }
            callback()
        }

        // Cancelling, for example with back, also runs the callback, so the caller is told however
        // the alert closes.
        dialog.setOnCancelListener { callback() }
        return dialog
    }


    /**
     * The dialog cannot be cancelled and is shown at once, so the caller must keep the returned
     * Dialog and dismiss it.
     */
    fun showProgress(context: Context): Dialog {
        val dialog = Dialog(context, R.style.sagProgressDialogStyle)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_progress)
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog.show()
        return dialog
    }

    fun showSmallAlert(
        context: Context,
        title: String?,
        message: String?,
        @DrawableRes icon: Int?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        neutralButtonText: String?,
        successCallback: () -> Unit = {},
        dismissCallback: () -> Unit = {},
    ): AlertDialog {
        // The neutral button reuses dismissCallback here, so a neutral tap reaches the same
        // handler as a negative tap.
        return showSmallAlert(
            context,
            title,
            message,
            icon,
            positiveButtonText,
            negativeButtonText,
            neutralButtonText,
            successCallback,
            dismissCallback,
            dismissCallback,
        )
    }

    fun showSmallAlert(
        context: Context,
        title: String?,
        message: String?,
        @DrawableRes icon: Int?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        neutralButtonText: String?,
        successCallback: () -> Unit = {},
        dismissCallback: () -> Unit = {},
        neutralCallback: () -> Unit = {},
    ): AlertDialog {
        val dialog =
            createAlertDialog(
                context,
                title,
                message,
                null,
                icon,
                positiveButtonText,
                negativeButtonText,
                neutralButtonText,
                successCallback,
                dismissCallback,
                neutralCallback,
            )
        dialog.show()
        return dialog
    }

    fun createAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        contentView: View?,
        @DrawableRes icon: Int?,
        positiveButtonText: String?,
        negativeButtonText: String?,
        neutralButtonText: String?,
        successCallback: () -> Unit = {},
        dismissCallback: () -> Unit = {},
        neutralCallback: () -> Unit = {},
    ): AlertDialog {
        // This TypedValue is never resolved, so resourceId stays 0, and the builder then uses the
        // context's default alert dialog theme.
        val theme = TypedValue()
        val builder = AlertDialog.Builder(context, theme.resourceId).setCancelable(true)

        // The custom title layout is inflated only when there is an icon or a title. If there is
        // neither, the dialog gets no title area at all.
        if (icon != null || title != null) {
            val dialogTitle = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.alert_dialog_title, null)
            val iconView = dialogTitle.findViewById<ImageView>(R.id.icon)
            if (icon != null) {
                iconView.imageResource = icon
                iconView.show()
            } else {
                iconView.gone()
            }
            val titleView = dialogTitle.findViewById<TextView>(R.id.alertTitle)
            if (title != null) {
                titleView.show()
                titleView.text = title
            } else {
                titleView.gone()
            }
            builder.setCustomTitle(dialogTitle)
        }

        // A message takes priority over contentView, so when both are given the custom view is
        // ignored.
        if (message != null) {
            val contentText = LayoutInflater.from(context).inflate(R.layout.dialog_alert_content, null, false)
            (contentText as? TextView)?.text = message
            builder.setView(contentText)
        } else if (contentView != null) {
            builder.setView(contentView)
        }

        if (positiveButtonText != null) {
            // The positive handler dismisses first and then runs successCallback, while the
            // negative and neutral handlers run their callback before dismissing.
            builder.setPositiveButton(positiveButtonText) { dialog, _ ->
                dialog.dismiss()
                successCallback.invoke()
            }
        }

        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText) { dialog, _ ->
                dismissCallback.invoke()
                dialog.dismiss()
            }
        }

        if (neutralButtonText != null) {
            builder.setNeutralButton(neutralButtonText) { dialog, _ ->
                neutralCallback.invoke()
                dialog.dismiss()
            }
        }

        // The dismiss listener below calls dismissCallback whenever the dialog closes, including
        // after a positive or neutral tap. A negative tap therefore reaches dismissCallback both
        // directly and through that listener, so the callback must tolerate repeated calls.
        builder.setOnCancelListener { dismissCallback.invoke() }
        builder.setOnDismissListener { dismissCallback.invoke() }

        return builder.create()
    }
}
