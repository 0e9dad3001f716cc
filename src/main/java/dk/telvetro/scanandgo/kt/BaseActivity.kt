/*
 * Gives each screen activity a view binding inflated in onCreate, optional wrapping of the
 * AppCompat delegate so localized strings from Restring replace the packaged ones, and a hidden
 * long-press in the top-right corner that opens the developer screen when dev mode is on. The
 * touch listener stores where the finger went down, and the long-click listener reads those
 * coordinates, so the two share state through local variables in onCreate. It also has helpers for
 * replacing fragments, alerts and progress dialogs, the status bar icon colour, and building
 * intents for screens addressed by class name.
 */
package dk.telvetro.scanandgo.kt

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import dev.b3nedikt.restring.Restring
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.screen.card.AddCardActivity
import dk.telvetro.scanandgo.kt.screen.dev.DeveloperActivity
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.LocalizedStringsProvider
import java.io.Serializable
import moxy.MvpAppCompatActivity
import org.jetbrains.anko.startActivity

/**
 * The inflater is usually a generated binding's inflate function reference; it is called only
 * once, in onCreate.
 */
open class BaseActivity<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater) -> VB,
) : MvpAppCompatActivity() {

    private lateinit var _binding: VB
    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException, because
     * the lateinit backing field is still unset.
     */
    val binding get() = _binding

    /**
     * Cached wrapping delegate, so every getDelegate call returns the same instance once localized
     * strings are in use.
     */
    private var appCompatDelegate: AppCompatDelegate? = null

    public fun disableAutofill() {
        // Excludes the whole window's view tree from autofill, not just one field.
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }

    override fun getDelegate(): AppCompatDelegate {
        // The wrapper is used only when the provider exists and reports strings, and never for
        // AddCardActivity, which keeps the plain delegate.
        if (LocalizedStringsProvider.instance?.hasStrings() ?: false && this !is AddCardActivity) {
            // The wrapping delegate is created once and reused
            if (appCompatDelegate == null) {
                appCompatDelegate = ViewPumpAppCompatDelegate(
                    super.getDelegate(),
                    this,
                    Restring::wrapContext
                )
            }
            return appCompatDelegate!!
        } else {
            return super.getDelegate()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingInflater.invoke(layoutInflater)
        setContentView(binding.root)

        // Float.MIN_VALUE is the smallest positive float, so after a reset the x test in
        // isTopRightCorner fails on any view wider than nearly zero.
        var xDown: Float = Float.MIN_VALUE
        var yDown: Float = Float.MIN_VALUE
        val contentView = findViewById<View>(android.R.id.content)
        // A long press fires before ACTION_UP, so xDown and yDown still hold the press position
        // here. Returning false leaves the long click unconsumed.
        contentView.setOnLongClickListener {
            if (!Preferences.isDevModeEnabled) false
            else {
                if (isTopRightCorner(contentView, xDown, yDown)) startActivity<DeveloperActivity>()
                false
            }
        }
        // Returns false for every action so normal touch handling and long-click detection still
        // run; it only records or clears the down position.
        contentView.setOnTouchListener { v, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    xDown = motionEvent.x
                    yDown = motionEvent.y
                    return@setOnTouchListener false
                }
                MotionEvent.ACTION_UP -> {
                    xDown = Float.MIN_VALUE
                    yDown = Float.MIN_VALUE
                    return@setOnTouchListener false
                }
                else -> false
            }
        }

        // Dark status bar icons are the default; screens with dark backgrounds can call
        // setupLightStatusBarIconsColor afterwards.
        setupDarkStatusBarIconsColor()
    }

    protected fun <F : Fragment> setFragment(fragment: F, animate: Boolean = false, addToBackStack: Boolean = false, callback: (() -> Unit)? = null) {
        setFragment(android.R.id.content, fragment, animate, addToBackStack, callback)
    }

    /**
     * Replaces whatever is in the slot container. The canonical class name is both the fragment
     * tag and the back stack entry name, so one class gives the same tag each time.
     * commitAllowingStateLoss does not throw after state is saved, but that change can be lost if
     * the activity is recreated.
     */
    protected fun <F : Fragment> setFragment(slot: Int, fragment: F, animate: Boolean = false, addToBackStack: Boolean = false, callback: (() -> Unit)? = null) {
        supportFragmentManager
            .beginTransaction()
            .apply {
                if (animate) {
                    setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                }
                if (callback != null)
                    // runOnCommit runs the callback only after the transaction has actually been
                    // executed, not when commit is called.
                    runOnCommit { callback.invoke() }

                if (addToBackStack) addToBackStack(fragment::class.java.canonicalName)
                replace(slot, fragment, fragment::class.java.canonicalName)
                commitAllowingStateLoss()
            }
    }

    protected fun getFragment(slotId: Int = android.R.id.content): BaseFragment<*>? {
        // Returns null for an empty slot. The cast throws ClassCastException if the slot holds a
        // fragment that is not a BaseFragment.
        return supportFragmentManager.findFragmentById(slotId) as BaseFragment<*>?
    }

    // region Dialogs
    fun showMessage(message: String, callback: () -> Unit = {}) {
        DialogUtils.showSmallAlert(
            this,
            getString(R.string.Warning_Title),
            message,
            null,
            getString(R.string.Common_OkButton),
            null,
            null,
            callback
        )
    }
    /**
     * Unlike the single-argument version, this also passes a Cancel label to the dialog.
     */
    fun showMessage(title: String, message: String, successCallback: () -> Unit = {}) {
        DialogUtils.showSmallAlert(
            this,
            title,
            message,
            null,
            getString(R.string.Common_OkButton),
            getString(R.string.Common_Cancel),
            null,
            successCallback
        )
    }
    fun showSuccess(title: Int) { showAlert(getString(title), null, NotificationType.SUCCESS) }
    fun showSuccess(title: CharSequence) { showAlert(title, null, NotificationType.SUCCESS) }
    fun showSuccess(title: Int, callback: () -> Unit = {}) { showAlert(getString(title), null, NotificationType.SUCCESS, callback) }
    fun showError(title: Int) { showAlert(getString(title), null, NotificationType.ERROR) }
    fun showError(title: CharSequence) { showAlert(title, null, NotificationType.ERROR) }
    fun showError(title: Int, callback: () -> Unit = {}) { showAlert(getString(title), null, NotificationType.ERROR, callback) }
    fun showError(title: CharSequence, callback: () -> Unit = {}) { showAlert(title, null, NotificationType.ERROR, callback) }
    fun showNeutral(title: Int) { showAlert(getString(title), null, NotificationType.WARNING) }
    fun showNeutral(title: Int, callback: () -> Unit = {}) { showAlert(getString(title), null, NotificationType.WARNING, callback) }
    private fun showAlert(title: CharSequence, message: CharSequence?, notificationType: NotificationType, callback: () -> Unit = {}) {
        // The dialog builder can return null, in which case nothing is shown.
        DialogUtils.showAlert(this, title, message, notificationType, callback)?.show()
    }

    fun showProgress(): Dialog = DialogUtils.showProgress(this)

    private fun isTopRightCorner(view: View, xDown: Float, yDown: Float): Boolean {
        val p = 0.2
        // Corner is the right 20% and top 20% of the view. With right 1080 and bottom 1920, a
        // press counts when x >= 864 and y <= 384.
        return xDown >= view.right * (1 - p) && yDown <= view.bottom * p
    }

    // region Status bar

    fun setupDarkStatusBarIconsColor() {
        // The light-status-bar flag makes the icons dark. OR-ing keeps the other system UI flags.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setupLightStatusBarIconsColor() {
        // Clears only the light-status-bar flag, bringing back light icons and leaving the other
        // flags as they were.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    // endregion

    fun enrollIntent() = Intent().apply { setClassName(packageName, "dk.telvetro.scanandgo.ui.IdpEnrollActivity") }
    fun idpLoginIntent() = Intent().apply { setClassName(packageName, "dk.telvetro.scanandgo.ui.IdpLoginActivity") }
    /**
     * Targets are given by class name within this package, so they are resolved only at runtime.
     * Each pair becomes a Serializable extra, and the caller still has to start the intent.
     */
    fun addCardIntent(vararg params: Pair<String, Serializable>) = Intent().apply { setClassName(packageName, "dk.telvetro.scanandgo.ui.AddCardActivity"); params.forEach { putExtra(it.first, it.second) } }
    fun paymentIntent(vararg params: Pair<String, Serializable>) = Intent().apply { setClassName(packageName, "dk.telvetro.scanandgo.ui.PaymentActivity"); params.forEach { putExtra(it.first, it.second) } }
    // endregion
}
