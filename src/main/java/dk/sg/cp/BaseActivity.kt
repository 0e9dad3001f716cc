/*
 * Provides the common base for the app's screens: it inflates a view binding, fixes font scaling,
 * applies the saved app language, and offers helpers for fragments, dialogs, toasts, snackbars and
 * status-bar colors. Subclasses pass a binding-inflater lambda to the constructor, and onCreate
 * inflates it and sets it as the content view. On resume, a timer can poll the feature-toggle
 * presenter. Its callback stores the new member settings and may redirect to a dead-switch screen.
 * Consent, logout and account-deletion flows write their results into AppSettings. Logout and
 * account deletion then hand over to the login screen.
 */
package dk.sg.cp

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.belbebex.mobileconsents.sdk.ui.ConsentsUISDK
import com.belbebex.mobileconsents.sdk.ui.UIConsentItem
import com.belbebex.mobileconsents.sdk.ui.UIConsentType
import com.emarsys.Emarsys
import com.emarsys.di.isEmarsysComponentSetup
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.extensions.setApplicationLanguage
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.MainActivityV2
import dk.sg.cp.features.deadswitch.ui.DeadSwitchActivity
import dk.sg.cp.features.featuretoogle.FeatureTooglePresenter
import dk.sg.cp.features.featuretoogle.FeatureTooglePresenterView
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.features.help.ui.HelpActivity
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.translation.TranslationRepository
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.presenters.ShoppingListActionsPresenter
import dk.sg.cp.presenters.ShoppingListPresenterView
import dk.sg.cp.sdk.SAGSDKWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import moxy.MvpAppCompatActivity
import moxy.presenter.InjectPresenter
import org.koin.android.ext.android.getKoin
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

@Suppress("LeakingThis")
@SuppressLint("Registered")
abstract class BaseActivity<VB : ViewBinding>(private val bindingInflater: (LayoutInflater) -> VB) : MvpAppCompatActivity(),
  CoroutineScope, FeatureTooglePresenterView, ShoppingListPresenterView {
  /**
   * Resolved from the Koin root scope on first access, not at construction.
   */
  val translationRepository: TranslationRepository by lazy { getKoin().rootScope.get() }
  /**
   * Created in onCreate and cancelled in onDestroy, so coroutineContext must not be read before
   * onCreate, or the lateinit access throws.
   */
  lateinit var job: Job
  /**
   * Coroutines launched on this activity as a CoroutineScope run on SGUI and are children of job,
   * so onDestroy cancels them.
   */
  override val coroutineContext: CoroutineContext
    get() = SGUI + job
  private var _binding: VB? = null
  @Suppress("UNCHECKED_CAST")
  val binding: VB get() = _binding as VB

  /**
   * Formats year-month-day in GMT rather than the device zone, so near midnight the recorded day
   * can differ from the local calendar day.
   */
  val shortDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd").apply {
    timeZone = TimeZone.getTimeZone("GMT")
  }

  @InjectPresenter
  lateinit var featureToogle: FeatureTooglePresenter

  @InjectPresenter
  lateinit var shoppingListActionsPresenter: ShoppingListActionsPresenter

  /**
   * Subclasses must set this to true before onResume runs if they want rescheduleTimer to poll
   * feature toggles; with false the timer is never created.
   */
  open var shouldCheckForToggle = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The view binding is inflated before setupDevSupportHandler runs, because that method looks
    // up the content view and asserts it is non-null.
    _binding = bindingInflater.invoke(layoutInflater)
    if (_binding != null) {
      setContentView(binding.root)
    } else {
      throw IllegalArgumentException("Binding cannot be null")
    }
    adjustFontScale()
    setupDevSupportHandler()
    job = Job()
  }

  fun displayConsents() {
    // Launched in GlobalScope rather than this activity's scope, so cancelling job in onDestroy
    // does not stop the collection.
    GlobalScope.launch(SGUI) {
      // Each emitted result is handled on its own: a failure is only logged, while a success
      // updates the consent flags and then calls callAfterConsentResult.
      ConsentsUISDK.showPrivacyPopup(this@BaseActivity).collect { res: Result<List<UIConsentItem>> ->
        res.exceptionOrNull()?.let {
          Log.d("TAG", it.message ?: "no message")
        } ?: run {
          val consentItems = res.getOrThrow()
          // Any successful result marks the cookie consent as handled, even if the list holds
          // neither MARKETING nor STATISTICS.
          AppSettings.shouldCheckForCookieConsent = false
          consentItems.forEach {
            when (it.type) {
              UIConsentType.MARKETING -> {
                AppSettings.shouldSendMarketingEvents = it.accepted
                println("TT2SDK: MARKETING: ${it.accepted}")
              }
              UIConsentType.STATISTICS -> {
                println("TT2SDK: STATISTICS: ${it.accepted}")
                AppSettings.shouldSendStatisticalEvents = it.accepted
              }
              else -> Log.d("TAG", "no condition set for item")
            }
          }
          callAfterConsentResult()
        }
      }
    }
  }

  /**
   * Hook for subclasses; it runs once per successful consent result, after the marketing and
   * statistics flags are written.
   */
  protected open fun callAfterConsentResult() {}

  private var timer: Timer? = null

  /**
   * Walks the whole view tree recursively. EditText is tested before TextView because EditText is
   * a subclass of TextView, so hints get the prefix while other text views get it on their text;
   * empty texts and the literal "German" are left unchanged.
   */
  fun goDE(g: ViewGroup) {
    g.children.forEach {
      if (it is ViewGroup) {
        goDE(it)
      } else if (it is EditText) {
        it.hint = "DE - " + it.hint
      } else if (it is TextView) {
        if (!it.text.isNullOrEmpty() && !it.text.equals("German")) {
          it.text = "DE - " + it.text
        }
      }
    }
  }

  /**
   * Undoes goDE by dropping the first four characters and trimming, so "DE - Hello" becomes "
   * Hello" and then "Hello".
   */
  private fun NOTgoDE(g: ViewGroup) {
    g.children.forEach {
      if (it is ViewGroup) {
        NOTgoDE(it)
      } else if (it is EditText) {
        try {
          if (it.hint.contains("DE -")) {
            it.hint = it.hint.subSequence(4, it.hint.length).toString().trim()
          }
        } catch (e: StringIndexOutOfBoundsException) {
          e.printStackTrace()
        }
      } else if (it is TextView) {
        try {
          if (!it.text.isNullOrEmpty() && it.text.contains("DE -")) {
            it.text = it.text.subSequence(4, it.text.length).toString().trim()
          }
        } catch (e: StringIndexOutOfBoundsException) {
          e.printStackTrace()
        }
      }
    }
  }

  override fun onDestroy() {
    // Cancelled before super.onDestroy so that child coroutines stop while the activity still
    // exists.
    job.cancel()
    super.onDestroy()
    if (_binding == null) {
      _binding = null
    }
  }

  override fun onResume() {
    super.onResume()
    // Restarts feature-toggle polling on each resume, since onPause cancels it.
    rescheduleTimer()
    val date = shortDateFormat.format(Date()) // now
    // The active date is stored and the activation event is logged only for logged-in users.
    if (AppSettings.isLoggedIn) {
      AppSettings.lastAppActiveDate = date
      EventLogger.logFBEvent("fb_mobile_activate_app")
    }
  }

  fun rescheduleTimer() {
    if (shouldCheckForToggle) {
      // Any previous timer is cancelled first, so repeated calls never leave two timers polling at
      // once.
      timer?.cancel()
      timer = Timer()
      timer?.schedule(
        object : TimerTask() {
          // Runs on the Timer's background thread, not the main thread. A delay of 0 makes the
          // first poll immediate, and later polls repeat every SETTINGS_PERIOD_REFRESH
          // milliseconds.
          override fun run() {
            featureToogle.subscribeToToogleFeed()
          }
        },
        0,
        BuildConfig.SETTINGS_PERIOD_REFRESH
      )
    }
  }

  override fun onPause() {
    super.onPause()
    // Cancelling and dropping the timer means polling only happens while the activity is resumed.
    timer?.cancel()
    timer?.purge()
    timer = null
  }

  @SuppressLint("MissingSuperCall")
  override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    super.onSaveInstanceState(outState, outPersistentState)
    outState.clear()
    // NOTE: the saved state is discarded
  }

  override fun attachBaseContext(newBase: Context) {
    // The language override is applied only when a language is stored and the language picker is
    // shown. The early return makes sure super.attachBaseContext is called exactly once.
    AppSettings.nettoAppLang?.let {
      val context = if (BrandingUtil.isShowLangPicker) {
        newBase.setApplicationLanguage(it)
      } else newBase

      super.attachBaseContext(context)
      return
    }

    super.attachBaseContext(newBase)
  }

  /**
   * Uses the window's content container as the slot.
   */
  protected fun setFragment(savedInstanceState: Bundle? = null, fragment: Fragment, animate: Boolean = true): Fragment? {
    return setFragment(savedInstanceState, android.R.id.content, fragment, animate)
  }

  protected fun setFragment(
    savedInstanceState: Bundle? = null, slot: Int, fragment: Fragment, animate: Boolean = true,
    customAnimationIn: Int = android.R.animator.fade_in, customAnimationOut: Int = android.R.animator.fade_out
  ): Fragment? {
    // A non-null savedInstanceState means the fragment manager has already restored its fragments,
    // so the existing one is looked up by tag instead of adding a new one.
    return if (savedInstanceState == null) {
      // The fragment's simple class name serves as both its tag and its back-stack name, so one
      // instance per class is tracked.
      val currFragment = getFragment(fragment::class.java.simpleName)

      return if (currFragment != null && !supportFragmentManager.isStateSaved) {
        // With flags 0, the entries above the named one are popped and the named entry stays, and
        // the existing instance is returned in place of the new one passed in.
        supportFragmentManager.popBackStackImmediate(fragment::class.java.simpleName, 0)
        currFragment
      } else {
        val mainFragment = supportFragmentManager.beginTransaction()
        if (animate) {
          mainFragment.setCustomAnimations(customAnimationIn, customAnimationOut)
        }

        // A new transaction replaces the slot and is pushed on the back stack;
        // commitAllowingStateLoss lets it commit even after state is saved.
        mainFragment.replace(slot, fragment, fragment::class.java.simpleName)
          .addToBackStack(fragment::class.java.simpleName)
          .commitAllowingStateLoss()

        fragment
      }
    } else {
      supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName)
    }
  }

  /**
   * Unlike setFragment, this does not check for an existing instance and sets no tag. A null
   * stackName commits without a back-stack entry, so Back will not undo it.
   */
  protected fun addFragment(
    fragment: Fragment, slot: Int = android.R.id.content, stackName: String? = "FRAG", animate: Boolean = true,
    customAnimationIn: Int = android.R.animator.fade_in, customAnimationOut: Int = android.R.animator.fade_out,
    customPopAnimationIn: Int = android.R.animator.fade_in, customPopAnimationOut: Int = android.R.animator.fade_out
  ) {
    val mainFragment = supportFragmentManager.beginTransaction()
    if (animate) {
      // The four animations are enter, exit, pop-enter and pop-exit, in that order.
      mainFragment.setCustomAnimations(
        customAnimationIn,
        customAnimationOut,
        customPopAnimationIn,
        customPopAnimationOut
      )
    }

    val addToStackFragment = mainFragment.replace(slot, fragment)
    val finalTransaction = if (stackName != null) addToStackFragment.addToBackStack(stackName) else addToStackFragment
    finalTransaction.commitAllowingStateLoss()
  }

  protected fun getFragment(slotId: Int = android.R.id.content): Fragment? {
    return supportFragmentManager.findFragmentById(slotId)
  }

  protected fun getFragment(tag: String): Fragment? {
    return supportFragmentManager.findFragmentByTag(tag)
  }

  /**
   * Finds a fragment by the simple-class-name tag that setFragment assigns, and returns null if it
   * is absent or of another type.
   */
  protected inline fun <reified T : Fragment> getFragmentByClass(): T? {
    return getFragment(T::class.java.simpleName) as? T
  }

  @SuppressLint("ObsoleteSdkInt")
  protected fun removeFragment(slotId: Int = android.R.id.content) {
    try {
      val fragment = supportFragmentManager.findFragmentById(slotId)
      if (fragment != null) {
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
      }
    } catch (e: Throwable) {
    }
  }

  /**
   * Exactly one of the two launcher activities is left enabled, chosen by tenant. DONT_KILL_APP
   * keeps the running process alive while the component state changes.
   */
  protected fun disableMainActivityIfNeeded() {
    val packageManager = packageManager
    val componentName = ComponentName(this, MainActivity::class.java)
    val newComponentName = ComponentName(this, MainActivityV2::class.java)

    if (BrandingUtil.isPolandTenant) {
      packageManager.setComponentEnabledSetting(
        componentName,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
      )
      packageManager.setComponentEnabledSetting(
        newComponentName,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
      )
    } else {
      packageManager.setComponentEnabledSetting(
        componentName,
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
      )
      packageManager.setComponentEnabledSetting(
        newComponentName,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
      )
    }
  }

  // region Alerts, Errors & Status bar
  open fun back() {
    // Pops one fragment entry if any exist; otherwise the activity itself closes.
    if (supportFragmentManager.backStackEntryCount > 0) {
      supportFragmentManager.popBackStack()
    } else {
      finish()
    }
  }

  fun showToast(text: Int, longToast: Boolean) {
    showToast(getString(text), longToast)
  }

  @SuppressLint("ShowToast")
  fun showToast(text: String, longToast: Boolean) {
    Toast.makeText(
      this,
      text,
      if (longToast)
        Toast.LENGTH_LONG
      else
        Toast.LENGTH_SHORT
    ).show()
  }

  fun showSnackbar(target: View, longDuration: Boolean, text: String) {
    Snackbar.make(
      target,
      text,
      if (longDuration)
        Snackbar.LENGTH_LONG
      else
        Snackbar.LENGTH_SHORT
    ).show()
  }

  @SuppressLint("ShowToast")
  fun showSnackbarWithAction(
    target: View,
    text: String,
    actionText: String,
    infinite: Boolean,
    actionListener: View.OnClickListener // (View) {}
  ) {
    Snackbar.make(
      target,
      text,
      if (infinite)
        Snackbar.LENGTH_INDEFINITE
      else
        Snackbar.LENGTH_LONG
    ).setAction(actionText, actionListener)
      .show()
  }

  fun showMessage(title: String?, message: String, cancellable: Boolean = true, callback: DialogCloseCallback?) {
    DialogUtils.showMessage(this, title, message, cancellable, callback)
  }

  fun showError(err: Throwable?) {
    DialogUtils.showError(this, err)
  }

  fun showError(err: Throwable, callback: DialogCloseCallback?) {
    DialogUtils.showError(this, err, callback)
  }

  fun showQuestion(message: Int, callback: QuestionDialogCallback) {
    showQuestion(null, getString(message), callback)
  }

  /**
   * A null or empty title is skipped. Touching outside does not close the dialog, so an answer
   * must come from a button; a null callback still lets both buttons dismiss it.
   */
  fun showQuestion(title: String?, message: String, callback: QuestionDialogCallback?) {
    MaterialDialog(this).show {
      if (!TextUtils.isEmpty(title)) {
        title(text = title)
      }

      message(text = message)

      positiveButton(R.string.NativeDialogs_ActionButtonYes) {
        callback?.onPositiveAnswer()
      }
      negativeButton(R.string.NativeDialogs_ActionButtonNo) {
        callback?.onNegativeAnswer()
      }

      cancelOnTouchOutside(false)
    }
  }

  fun showQuestion(message: String, callback: QuestionDialogCallback) {
    showQuestion(null, message, callback)
  }

  fun showQuestion(title: Int, message: Int, callback: QuestionDialogCallback) {
    showQuestion(getString(title), getString(message), callback)
  }

  fun showMessage(message: Int) {
    showMessage(null, getString(message), true, null)
  }

  fun showMessage(message: String, cancellable: Boolean = true) {
    showMessage(null, message, cancellable, null)
  }

  fun showMessage(message: Int, callback: DialogCloseCallback) {
    showMessage(null, getString(message), true, callback)
  }

  fun showMessage(message: String, callback: DialogCloseCallback) {
    showMessage(null, message, true, callback)
  }

  fun showMessage(title: Int, message: Int, callback: DialogCloseCallback) {
    showMessage(getString(title), getString(message), true, callback)
  }
  // endregion

  fun useLightStatusBarText() {
    this.window?.decorView?.run {
      // Assigns the whole flag set instead of OR-ing it in, so any other system UI flags set
      // earlier are cleared.
      systemUiVisibility = getLightStatusBarTextColor()
    }
    this.window?.statusBarColor = getDarkStatusBarBgColor()
  }

  open fun useDarkStatusBarText() {
    this.window?.decorView?.run {
      // Sets only the light-status-bar flag, which requests dark icons and clears any other
      // visibility flags.
      systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
    this.window?.statusBarColor = ContextCompat.getColor(this, R.color.bg_primary_inverse)
  }

  protected open fun getLightStatusBarTextColor(): Int = BrandingUtil.getStatusBarLightTextColor(this)
  protected open fun getDarkStatusBarBgColor(): Int = BrandingUtil.getDarkStatusBarBgColor(this)

  interface QuestionDialogCallback {
    fun onPositiveAnswer()
    fun onNegativeAnswer()
  }

  interface DialogCloseCallback {
    fun onDialogClosed()
  }

  // region FeatureTooglePresenterView
  override fun onToogleUpdate(settings: CPMemberSettings) {
    AppSettings.cpSettings = settings
    SAGSDKWrapper.updateInitializedState()
    memberSettingsUpdated(settings)
  }

  override fun onToogleError(err: Throwable, tag: String) {
    // Errors tagged "send_logs" are only logged, while any other tag shows an error dialog to the
    // user.
    if (tag == "send_logs") {
      EventLogger.logError(err)
    } else {
      showError(err)
    }
  }
  // endregion

  private fun isTopRightCorner(view: View, downX: Float, downY: Float): Boolean {
    // For a view with right 1000 and bottom 2000, a press counts only when x is at least 800 and y
    // is at most 400.
    val threshold = 0.2
    return if (downX >= view.right * (1 - threshold) &&
      downY <= view.bottom * threshold) {
      true
    } else {
      false
    }
  }

  protected fun setupDevSupportHandler() {
    var downX = Float.MIN_VALUE
    var downY = Float.MIN_VALUE
    val view = findViewById<View>(android.R.id.content)!!
    // The long-click listener returns false, so the long click is not consumed.
    view.setOnLongClickListener {
      isTopRightCorner(view, downX, downY)
      false
    }

    // Records where the last press started so the long-click check can use it; returning false
    // leaves the touch to normal handling.
    view.setOnTouchListener { _, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          downX = event.x
          downY = event.y
        }
        MotionEvent.ACTION_UP -> {
          downX = Float.MIN_VALUE
          downY = Float.MIN_VALUE
        }
      }

      false
    }
  }

  open fun memberSettingsUpdated(settings: CPMemberSettings) {
    settings?.let {
      // When the config requires it, the dead-switch screen replaces the whole task and this
      // activity finishes.
      if (it.config.deadSwitchShowRequired()) {
        Intent(this, DeadSwitchActivity::class.java).run {
          flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
          startActivity(this)
          finish()
        }
      }
    }
  }

  fun initiateAccountDeletion(errorMessage: String, traceId: String) {
    // The extras are read by the login screen under these exact keys. CLEAR_TOP removes activities
    // above an existing login screen, and this activity is not finished here.
    val intent = Intent(this, CPLoginScreen::class.java).apply {
      putExtra("ERROR_MESSAGE", errorMessage)
      putExtra("TRACE_ID", traceId)
      flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    startActivity(intent)
  }

  /**
   * Only clears local state and logs out of the SDK; it starts no navigation, so the caller must
   * move to another screen.
   */
  fun finishDeletionAndLogout() {
    AppSettings.clearUserSettings()
    AppSettings.removeNotificationsCount()
    AppSettings.membershipInfo = null
    SAGSDKWrapper.logout()
  }

  fun logout() {
    // Switches the support identity to anonymous first. The messaging logout is asynchronous, and
    // both its success and failure callbacks reset isZendeskLoggedIn.
    Zendesk.INSTANCE.setIdentity(AnonymousIdentity())
    if (AppSettings.isZendeskLoggedIn) {
      zendesk.android.Zendesk.getInstance().logoutUser(
        {
          AppSettings.isZendeskLoggedIn = false
          zendesk.android.Zendesk.getInstance().messaging.clearConversationFields()
          Log.d("Zendesk", "logout User")
        },
        {
          AppSettings.isZendeskLoggedIn = false
          Log.d("Zendesk", "logout user error: " + it.message)
        }
      )
    }
    AppSettings.emailToShare = ""
    AppSettings.haveCardsToShare = false
    shoppingListActionsPresenter.logout()
    AppSettings.resetPrepickedStore()
    AppSettings.defaultNewsFeedStore = CPStorePickerStore()
    AppSettings.localNewsFeedUpdateDate = ""
    AppSettings.backEndNewsFeedUpdateDate = ""
    AppSettings.marketingConsentSyncDate = ""
    AppSettings.appActivatedCounter = 0
    // The marketing contact is cleared only when that SDK's component has been set up.
    if (isEmarsysComponentSetup()) {
      Emarsys.clearContact()
    }
    AppSettings.removeNotificationsCount()

    AppSettings.scannerChoiceChecked = false
    AppSettings.firstSignupSAGPopupShown = false
    AppSettings.membershipInfo = null
    AppSettings.localSAGDialogShownDate = ""
    SAGSDKWrapper.logout()

    // Logout ends on the login screen with activities above it cleared, and this activity
    // finishes.
    startActivity(Intent(this, CPLoginScreen::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    finish()
  }


  private fun adjustFontScale() {
    val configuration = resources.configuration
    // Forces a font scale of 1 and sets scaledDensity equal to density, so sp sizes render like dp
    // and ignore the system font-size setting; nothing runs when the scale is already 1.
    if (configuration.fontScale != 1f) {
      configuration.fontScale = 1f
      val metrics = resources.displayMetrics
      val wm = getSystemService(WINDOW_SERVICE) as WindowManager
      wm.defaultDisplay.getMetrics(metrics)
      metrics.scaledDensity = metrics.density
      baseContext.resources.updateConfiguration(configuration, metrics)
      baseContext.createConfigurationContext(configuration)
    }
  }

  fun showHelp(helpScreen: HelpScreen) {
    // The screen is passed as its enum name string under the key "HelpScreen", so the receiver
    // must map the name back to the enum.
    startActivity(Intent(this, HelpActivity::class.java).putExtra("HelpScreen", helpScreen.name))
  }
}
