/*
 * Moxy fragment base that inflates its view through a ViewBinding factory and recolors the status
 * bar on every resume. It also gives subclasses one set of alert, progress and message helpers
 * built on DialogUtils. The resume color comes from a configured ParametersProvider value if there
 * is one, or else from a theme attribute that subclasses may override. isSaved is cleared in
 * onStart and onResume and set in onSaveInstanceState, so onDestroy can tell a state-saving
 * destroy from a final one. Two of the three EventBus handlers can end in signoffToLoginScreen,
 * which clears the account and opens enrollment.
 */
package dk.telvetro.scanandgo.kt

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.StringUtils
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import moxy.MvpAppCompatFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB
) : MvpAppCompatFragment() {

    /**
     * True between onSaveInstanceState and the next onStart or onResume; onDestroy consumes it and
     * resets it to false.
     */
    private var isSaved: Boolean = false
    private lateinit var _binding: VB
    val binding: VB get() = _binding

    init {
        // Keeps this instance across configuration changes, so onCreateView may run again on the
        // same object and replace _binding.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return bindingInflater.invoke(inflater).also { _binding = it }.root
    }

    override fun onStart() {
        super.onStart()
        isSaved = false
        AppLog.event(LogCategory.Global, StringUtils.getClassName(javaClass) + " started")
    }

    override fun onResume() {
        super.onResume()
        isSaved = false

        val idpLoginAndroidUISystemBarBackgroundColor =
            ParametersProvider.instance.idpLoginAndroidUISystemBarBackgroundColor

        if (idpLoginAndroidUISystemBarBackgroundColor != null) {
            // Translucency is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set so the window
            // paints statusBarColor itself.
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            requireActivity().window.let {
                it?.statusBarColor = idpLoginAndroidUISystemBarBackgroundColor
            }

            // A dark bar gets light icons by clearing the light-status-bar flag; a light bar gets
            // dark icons by setting it.
            if (ParametersProvider.instance.idpLoginAndroidUISystemBarBackgroundIsDark)
                setupLightStatusBarIconsColor()
            else
                setupDarkStatusBarIconsColor()

        } else {
            val typedValue = TypedValue()
            // Resolves statusBarColorAttribute against the shared theme with reference resolution,
            // so typedValue.resourceId names the color resource read below.
            ResourceProvider.theme?.resolveAttribute(
                statusBarColorAttribute,
                typedValue,
                true
            )

            activity?.window.let {
                it?.statusBarColor = ResourcesCompat.getColor(resources, typedValue.resourceId, null)
            }
        }
    }

    fun setupDarkStatusBarIconsColor() {
        requireActivity().window.decorView.apply {
            // Bitwise OR keeps every other visibility flag; for example 0 becomes 0x2000, the
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit, which draws dark icons.
            systemUiVisibility = requireActivity().window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun setupLightStatusBarIconsColor() {
        requireActivity().window.decorView.apply {
            // ANDing with the inverted bit clears only that flag, so 0x2000 returns to 0 and the
            // icons turn light.
            systemUiVisibility = requireActivity().window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Subclasses override this to choose another theme attribute for the fallback status bar color
     * in onResume.
     */
    protected open val statusBarColorAttribute: Int
        get() = R.attr.bgColor4

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isSaved = true
    }

    override fun onStop() {
        super.onStop()
        AppLog.event(LogCategory.Global, StringUtils.getClassName(javaClass) + " stopped")
    }

    override fun onDestroy() {
        super.onDestroy()

        // A destroy that follows onSaveInstanceState resets the flag and returns here, skipping
        // the parent walk.
        if (isSaved) {
            isSaved = false
            return
        }
        // Walk up the parent fragments until one of them is being removed.
        var parentRemoving = false
        var parent = parentFragment
        while (!parentRemoving && parent != null) {
            parentRemoving = parent.isRemoving
            parent = parent.parentFragment
        }
    }

    fun showMessage(message: Int, callback: () -> Unit = {}) {
        if (context == null) return

        var showingDialogSuccess = false
        // A configured external dialog provider gets the first chance; its Boolean result reports
        // whether it displayed the message.
        ParametersProvider.instance.sagExternalDialogProvider?.let {
            showingDialogSuccess =
                it.showGenericMessage(requireContext(), getString(message)) { callback.invoke() }
        }

        // Falls back to the built-in alert when there is no provider or it returned false, passing
        // the same callback.
        if (!showingDialogSuccess) showMessage(getString(message), callback)
    }

    fun showMessage(message: String, callback: () -> Unit = {}) = showMessage(message, null, callback)

    fun showMessage(message: String, title: String?, callback: () -> Unit = {}) {
        context?.let {
            // A null title falls back to the generic warning title, and only an OK label is
            // supplied.
            DialogUtils.showSmallAlert(
                it,
                title ?: getString(R.string.Warning_Title),
                message,
                null,
                getString(R.string.Common_OkButton),
                null,
                null,
                callback
            )
        }
    }

    /**
     * A call such as showSuccess(id) resolves to this overload rather than the one with a
     * defaulted callback, because Kotlin prefers candidates needing no defaults; showError and
     * showNeutral pair up the same way.
     */
    fun showSuccess(title: Int) = showAlert(getString(title), null,
        notificationType = NotificationType.SUCCESS)

    fun showSuccess(title: Int, callback: () -> Unit = {}) = showAlert(getString(title), null,
        notificationType = NotificationType.SUCCESS, callback = callback)

    fun showSuccess(title: CharSequence, callback: () -> Unit = {}) = showAlert(title, null,
        notificationType = NotificationType.SUCCESS, callback = callback)

    fun showError(title: Int) = showAlert(getString(title), null, notificationType = NotificationType.ERROR)

    fun showError(title: CharSequence) = showAlert(title, null, notificationType = NotificationType.ERROR)

    fun showError(title: CharSequence, callback: () -> Unit = {}) = showAlert(title, null,
        notificationType = NotificationType.ERROR, callback = callback)

    /**
     * Neutral messages use the WARNING notification type.
     */
    fun showNeutral(title: Int) = showAlert(getString(title), null,
        notificationType = NotificationType.WARNING)

    fun showNeutral(title: Int, callback: () -> Unit = {}) = showAlert(getString(title), null,
        notificationType = NotificationType.WARNING, callback = callback)

    private fun showAlert(
        title: CharSequence,
        message: CharSequence?,
        notificationType: NotificationType,
        callback: () -> Unit = {}
    ) {
        context ?: return

        // DialogUtils.showAlert may return null, in which case nothing is shown; otherwise the
        // returned dialog is shown here.
        DialogUtils.showAlert(context!!, title, message, notificationType, callback)?.show()
    }

    fun showProgress(): Dialog? {
        // Null when detached; otherwise the caller receives the dialog from
        // DialogUtils.showProgress.
        return context?.let {
            DialogUtils.showProgress(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegenerateNewDeviceIdEvent(event: RegenerateNewDeviceIdEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutOnTokenRefreshFailed(event: TokenRefreshFailedEvent) {
        // A failed token refresh signs off at once, without any message.
        signoffToLoginScreen()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIdpTokenMismatch(event: LogoutAndClearDeviceIdEvent) {
        // Ignored while the host activity is finishing.
        if (activity != null && activity!!.isFinishing) {
            return
        }

        // ReLoginRequiredError gets the re-login warning and any other name gets the incorrect-PIN
        // error; with a linked account the sign-off waits for the alert's callback, otherwise it
        // happens immediately.
        when (event.errorName) {
            "ReLoginRequiredError" ->
                if (AccountHolder.isAccountLinked())
                    showAlert(
                        ParametersProvider.getContext().getString(R.string.ReLoginRequired_ForcedLogout),
                        null,
                        notificationType = NotificationType.WARNING
                    ) {
                        signoffToLoginScreen()
                    } else
                    signoffToLoginScreen()
            else ->
                if (AccountHolder.isAccountLinked())
                    showError(ParametersProvider.getContext().getString(R.string.IncorrectPin_ForcedLogOut)) {
                        signoffToLoginScreen()
                    } else
                    signoffToLoginScreen()
        }
    }

    protected fun signoffToLoginScreen() {
        // The email is read before the device id is cleared and the account reset.
        Preferences.lastUsedEmail = AccountHolder.profile.email
        AccountHolder.clearDeviceId()
        AccountHolder.reset("logout on token refresh failed")
        // The host activity must be a BaseActivity, since the cast throws otherwise;
        // checkCardsExists is passed as false, then the current activity finishes.
        startActivity((activity as BaseActivity<*>).enrollIntent().putExtra("checkCardsExists", false))
        activity?.finish()
    }
}
