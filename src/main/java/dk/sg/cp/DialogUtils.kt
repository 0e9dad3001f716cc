/*
 * Shows the app's error and message dialogs and a no-network bottom sheet. showError sorts an
 * error: auth-related ApiExceptions either clear the session or show one dialog and then send the
 * user to login, Gateway errors are logged but not shown, and everything else becomes a generic
 * dialog through showMessage. App-level boolean flags keep each auth case from running again while
 * its first run is still pending. redirectToLoginScreen wipes stored session data before it opens
 * the login screen from the application context.
 */
package dk.sg.cp

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel

import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CPErrorResponseData
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.pricescanner.ui.NetworkStateFragmentBtm
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.NetworkState
import dk.sg.cp.sdk.SAGSDKWrapper

object DialogUtils {

    /**
     * One bottom sheet instance is shared by every showNetDialog call, so its onCancelled handler
     * is whatever the latest call set.
     */
    private val productDialog = NetworkStateFragmentBtm()

    fun showError(activity: FragmentActivity?, err: Throwable?) {
        showError(activity, err, null)
    }

    /**
     * The error text becomes the dialog title and the trace id becomes its body; the dialog cannot
     * be cancelled, so only OK closes it.
     */
    fun showError(activity: FragmentActivity?, errorMessage: String, traceId: String) {
        showMessage(activity, errorMessage, traceId, false, null)
    }

    fun showError(
        activity: FragmentActivity?,
        err: Throwable?,
        callback: BaseActivity.DialogCloseCallback?
    ) {
        if (activity == null) return
        // Before login, an AuthNeededError is dropped without a dialog or a log entry.
        if (!AppSettings.isLoggedIn && err is ApiException) {
            if (err.message == "AuthNeededError") {
                return
            }
        }
        // Matches when the body contains the error name or the message equals it exactly.
        if (err is ApiException && (err.errorBody?.contains("AuthTokenExpiredError") == true || err.message == "AuthTokenExpiredError")) {
            // The flag lets only the first expired-token error clear the tokens and redirect; this
            // object never sets it back to false.
            if (!App.isAuthTokenExpiredError) {
                App.isAuthTokenExpiredError = true
                AppSettings.accessToken = ""
                AppSettings.refreshToken = ""
                AppSettings.userCode = ""
                AppSettings.userToken = ""
                redirectToLoginScreen()
            }
            return
        }
        if (err is ApiException && (err.errorBody?.contains("ReLoginRequiredError") == true || err.message == "ReLoginRequiredError")) {
            if (!App.isReLoginRequiredError) {
                App.isReLoginRequiredError = true
                val errorData = App.self.gson.fromJson(
                    err.errorBody,
                    CPErrorResponseData::class.java
                )
                val message: String
                val title: String = activity.getString(R.string.S_Re_Login_Required_Error_Title)
                val reason = errorData.responsePayload.data.reason
                // With an empty reason, the message is the template filled with the exception's
                // trace id; otherwise it is the trace id from the parsed payload.
                message = if (reason.isEmpty()) {
                    val template =
                        activity.getString(R.string.S_Re_Login_Required_Error_Message)
                    String.format(template, err.errorTraceId)
                } else {
                    errorData.responsePayload.errorTraceId
                }

                showMessage(
                    activity,
                    title,
                    message,
                    false,
                    object : BaseActivity.DialogCloseCallback {
                        override fun onDialogClosed() {
                            // Cleared on close so a later re-login error can show its dialog
                            // again.
                            App.isReLoginRequiredError = false
                            redirectToLoginScreen()
                        }
                    }
                )
            }
            return
        }
        if (err is ApiException && (err.errorBody?.contains("AuthAndIdpTokensMismatchError") == true || err.message == "AuthAndIdpTokensMismatchError")) {
            if (!App.isAuthAndIdpTokensMismatchError) {
                App.isAuthAndIdpTokensMismatchError = true
                val title: String
                if (BrandingUtil.isWeblateScreen) {
                    title = getTranslationValue("S1_Login_Error")
                } else {
                   title = activity.getString(R.string.generic_error_dialog_title)
                }
                val traceId = err.errorTraceId
                // No trace id gives an empty body, which showMessage leaves out.
                val reason = traceId ?: ""


                showMessage(
                    activity,
                    title,
                    reason,
                    false,
                    object : BaseActivity.DialogCloseCallback {
                        override fun onDialogClosed() {
                            App.isAuthAndIdpTokensMismatchError = false
                            redirectToLoginScreen()
                        }
                    })
            }
            return
        }

        // Only errors that get past the auth cases reach the log.
        if (err != null) {
            EventLogger.logError(err)
        }

        // Errors whose body or message mention Gateway, in any letter case, are logged but get no
        // dialog.
        if (err is ApiException && err.errorBody?.contains("Gateway", true) == true) {
            return
        }
        if (err is ApiException && (err.message?.contains("Gateway", true) == true)) {
            return
        }
        if (err?.message?.contains("Gateway", true) == true) {
            return
        }
        var title: String
        if (BrandingUtil.isWeblateScreen) {
            title = getTranslationValue("S1_Login_Error")
        } else {
           title = activity.getString(R.string.generic_error_dialog_title)
        }
        var message = ""
        if (err is ApiException) {
            if (!err.errorTraceId.isNullOrEmpty()) {
                message = err.errorTraceId
            }
            // Under this branding, NotFoundError and ReceiptNotFoundError replace the title with
            // an expired-receipt text.
            if (BrandingUtil.isShowFFDSClub) {
                if (err.message == "NotFoundError" || err.message == "ReceiptNotFoundError") {
                    title = activity.getString(R.string.Last_Receipt_Expired_Message)
                }
            }
        }

        showMessage(
            activity,
            title,
            message,
            true,
            callback
        )
    }

    /**
     * The session is wiped first so the login screen starts without stale user data.
     */
    private fun redirectToLoginScreen() {
        AppSettings.removeNotificationsCount()
        AppSettings.membershipInfo = null
        SAGSDKWrapper.logout()
        AppSettings.clearUserSettings()

        val loginIntent = Intent(App.self, CPLoginScreen::class.java)
        // Starting from the application context needs NEW_TASK; CLEAR_TASK drops the existing back
        // stack so Back cannot return to logged-in screens.
        loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        App.self.startActivity(loginIntent)
    }

    fun showMessage(
        context: Context?,
        title: String?,
        message: String,
        cancellable: Boolean = true,
        callback: BaseActivity.DialogCloseCallback?
    ) {
        if (context == null) {
            return
        }
        try {
            MaterialDialog(context).show {
                cancelable(cancellable)
                // An empty or null title or message is left out instead of shown blank.
                if (!TextUtils.isEmpty(title)) {
                    title(null, title)
                }
                if (!TextUtils.isEmpty(message)) {
                    message(null, message)
                }
                // The callback runs on OK and on cancel, so callers see one close event either
                // way; with cancellable false, only OK can close the dialog.
                positiveButton(R.string.generic_dialog_btn_ok) {
                    callback?.let {
                        it.onDialogClosed()
                    }
                }
                onCancel{
                    callback?.let {
                        it.onDialogClosed()
                    }
                }
            }
        } catch (exception: WindowManager.BadTokenException) {
            // If the dialog should be shown but the activity is not currently alive.
            exception.printStackTrace()
        }
    }

    /**
     * Does nothing while connected; otherwise it shows the shared sheet, and cancelling the sheet
     * dismisses it and then runs onAction.
     */
    fun showNetDialog(activity: FragmentActivity?, onAction: () -> Unit = {}) {
        if (activity == null) return
        if (!NetworkState.isConnected()) {
            productDialog.onCancelled = {
                productDialog.dismiss()
                onAction.invoke()
            }
            productDialog.show(activity.supportFragmentManager, "NetworkStateFragmentBtm")
        }
    }
}
