/*
 * Runs the login screen. It checks an e-mail typed by the user and hands it, with an
 * identity-provider URL template, to IDPLoginActivity in a new task. It starts the same handoff
 * for an incoming intent whose URI contains "appswitch". Depending on branding flags, it fetches
 * timestamps and refetches translations when the backend's translation date is newer than the
 * local one. Presenter callbacks chain: a successful user-deletion confirmation triggers token
 * revocation, which ends in finishDeletionAndLogout. On every resume it loads stored user data off
 * the main thread and may show an e-mail sheet whose action fills the input and clicks login.
 */
package dk.sg.cp.features.login.ui

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.ScaleAnimation
import android.view.inputmethod.EditorInfo
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseLoginActivity
import dk.sg.cp.DialogUtils
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.api.UserDeleteConfirmation
import dk.sg.cp.databinding.ActivityCpLoginBinding
import dk.sg.cp.ext.makeLinks
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.toEditable
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.UserDeletionConfirmationPresenter
import dk.sg.cp.features.common.UserDeletionConfirmationPresenterView
import dk.sg.cp.features.deadswitch.ui.DeadSwitchActivity
import dk.sg.cp.features.email.UserDataManger
import dk.sg.cp.features.email.ui.EmailNotifySheetFragment
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.features.help.ui.HelpActivity
import dk.sg.cp.features.nettoexplainer.CPNettoExplainer
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenter
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.presenters.TokenRevocationPresenter
import dk.sg.cp.presenters.TokenRevocationPresenterView
import dk.sg.cp.ui.IDPLoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.presenter.InjectPresenter
import okhttp3.ResponseBody
import org.json.JSONObject
import org.jetbrains.anko.inputMethodManager
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity
import java.util.Locale

/**
 * Moxy injects the four presenters annotated below, and this activity receives their results
 * through the overridden callbacks.
 */
class CPLoginScreen :
    BaseLoginActivity<ActivityCpLoginBinding>(ActivityCpLoginBinding::inflate),
    TimeCheckPresenterView,
    TranslationPresenterView,
    UserDeletionConfirmationPresenterView,
    TokenRevocationPresenterView {

    override var shouldCheckForToggle = true

    companion object {

        /**
         * Extra keys under which emailLogin and handleExternalLink pass the login input and the
         * URL template to IDPLoginActivity.
         */
        const val IDP_URL = "idpURL"
        const val EMAIL_OR_PHONE = "emailOrPhone"
        const val FACEBOOK_URL = "https://t-idp.example/customerProgram/facebook"
        const val APPLE_URL = "https://t-idp.example/provider/appleId"
        /**
         * Used in onUserDeletionConfirmation as the token sent when AppSettings.userToken is null.
         */
        const val EMPTY = ""

        /**
         * Extra keys read by showUserDeletedError; the error dialog appears only when both extras
         * are non-blank.
         */
        const val ERROR_MESSAGE = "ERROR_MESSAGE"
        const val TRACE_ID = "TRACE_ID"
    }

    @InjectPresenter
    lateinit var timeCheckPresenter: TimeCheckPresenter

    @InjectPresenter
    lateinit var translationPresenter: TranslationPresenter

    @InjectPresenter
    lateinit var deletionPresenter: UserDeletionConfirmationPresenter

    @InjectPresenter
    lateinit var tokenRevocationPresenter: TokenRevocationPresenter

    /**
     * Kept so that fetchUserData can dismiss a still-visible sheet before it builds a new one on
     * the next resume.
     */
    var emailBottomSheet: EmailNotifySheetFragment? = null

    /**
     * Held so that onDestroy can cancel the delayed logo animation; it stays null when the
     * language picker is shown.
     */
    private var logoAnimationRunnable: Runnable? = null

    // A long press appends a fixed e-mail domain to the login input
    private val gestureDetector = GestureDetector(App.self, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            binding.emailPhoneLoginText.text.append("@tester.example")
        }

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return false
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the window pans, rather than resizes, when the
        // keyboard opens over the input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        configure()
        // Called here and in onNewIntent, so an app-switch link is handled whether it starts the
        // activity or reaches a running one.
        handleExternalLink(intent)
        if (BrandingUtil.isWeblateScreen) {
            // The result arrives in onCheckTimeStamps, which decides whether translations must be
            // refetched.
            timeCheckPresenter.subscribeToCheckTimeStamps()
        }
        if (BrandingUtil.isShowCookieConsent) {
            binding.ivIconConsent.setVisible(true)
            binding.ivIconConsent.onClick {
                displayConsents()
            }
        } else {
            binding.ivIconConsent.setVisible(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending post so the animation cannot start after destruction; the runnable
        // also checks isFinishing.
        logoAnimationRunnable?.let {
            binding.logo.removeCallbacks(it)
            logoAnimationRunnable = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the e-mail sheet can reappear after the user returns from
        // another screen.
        fetchUserData()
    }

    private fun configure() {

        // Clears the global expired-token flag each time the login screen is configured.
        App.isAuthTokenExpiredError = false

        binding.notLoginYet.underline()
        binding.notLoginYet.setOnClickListener {
            // The "not logged in yet" link opens MainActivity and removes this screen from the
            // back stack.
            startActivity<MainActivity>()
            finish()
        }

        emailLogin()


        //Hide keyboard
        findViewById<ViewGroup>(R.id.page)?.setOnClickListener {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        if (BrandingUtil.isShowLangPicker.not()) {
            // With animation support the logo scales after 4000 ms, otherwise after 300 ms.
            val delay = if (BrandingUtil.isAnimationSupported) 4000L else 300L
            logoAnimationRunnable = Runnable {
                if (!isFinishing) {
                    // The size is read when the runnable runs, after layout, so the pivot is the
                    // logo's centre. It scales from 1.0 to 1.35 over 1000 ms, and fillAfter keeps
                    // it enlarged.
                    val anim = ScaleAnimation(
                        1.0f,
                        1.35f,
                        1.0f,
                        1.35f,
                        binding.logo.width / 2f,
                        binding.logo.height / 2f
                    ).apply {
                        duration = 1000
                        fillAfter = true
                    }
                    binding.logo.startAnimation(anim)
                }
            }
            binding.logo.postDelayed(logoAnimationRunnable, delay)
        }
        binding.helpIcon.setOnClickListener {
            this.startActivity(Intent(this, HelpActivity::class.java)
                .putExtra("HelpScreen", "S1"))
        }
        // Long presses on the help icon are consumed and do nothing.
        binding.helpIcon.setOnLongClickListener {
            true
        }
        if (BrandingUtil.isShowLangPicker) {
            binding.changeLang.onClick {
                startActivity(intentFor<CPNettoExplainer>())
            }
        }
        if (BrandingUtil.isGermanLoginFlowChecked) {
            binding.groupLogos.visibility = View.GONE
            binding.explainer.visibility = View.GONE
            binding.germanSpace.visibility = View.VISIBLE
            val container = findViewById<View>(R.id.mainLayout) as ViewGroup
            goDE(container)
        }

        if (BrandingUtil.isWeblateScreen) {
            configureTranslation()
        }
        // Prefills the input with the stored e-mail, so a returning user only needs to press
        // login.
        val userEmail = AppSettings.userEmail
        if (userEmail.isNotEmpty())
            binding.emailPhoneLoginText.setText(userEmail.toEditable())

        configureExplainerNetto()

        // Runs last, after all views are configured, so the error dialog shows over a complete
        // screen.
        showUserDeletedError()


    }

    private fun showUserDeletedError() {
        val errorMessage = intent.getStringExtra(ERROR_MESSAGE)
        val traceId = intent.getStringExtra(TRACE_ID)
        // If either extra is missing or blank, no confirmation request is sent and no dialog is
        // shown.
        if (errorMessage.isNullOrBlank() || traceId.isNullOrBlank()) {
            return
        }

        // On success, the presenter's reply triggers token revocation in
        // onUserDeletionConfirmation.
        deletionPresenter.userDeletionConfirmation()
        DialogUtils.showError(this, errorMessage, traceId)
    }

    private fun emailLogin() {
        with(binding) {
            // The keyboard's Done action goes through the same validation as tapping the button.
            emailPhoneLoginText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    emailPhoneLogin.performClick()
                    return@setOnEditorActionListener true
                }
                false
            }
            emailPhoneLogin.setOnClickListener {
                // The input is trimmed and any '+' becomes "%2B" before validation. Both the regex
                // match and the value passed on use this encoded form, e.g. a local part "a+b" is
                // sent as "a%2Bb".
                val email = emailPhoneLoginText.text.trim().toString().replace("+", "%2B")
                // Input that fails the e-mail pattern shows the error text and starts nothing.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    errorMessage.visibility = View.VISIBLE
                    return@setOnClickListener
                }
                errorMessage.visibility = View.GONE
                val url =
                    "https://p-idp.example/apps?clientId=customer-program&tenantId=%s&channel=CustomerProgram&clientFlow=gigya&nonce=%s&clientTraceId=%s&emailOrPhone=%s&code_challenge_method=S256&code_challenge=%s"
                // newTask adds FLAG_ACTIVITY_NEW_TASK to the intent built from the two extras.
                startActivity(
                    intentFor<IDPLoginActivity>(
                        EMAIL_OR_PHONE to email,
                        IDP_URL to url
                    ).newTask()
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleExternalLink(intent)
    }

    override fun memberSettingsUpdated(settings: CPMemberSettings) {
        // Only when the dead switch is required and a forced logout is not does it clear the task,
        // open DeadSwitchActivity and finish this screen.
        if (settings.config.deadSwitchShowRequired() && !settings.config.forceLogoutRequired()) {
            val intent = Intent(this, DeadSwitchActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    private fun handleExternalLink(intent: Intent) {
        // The whole intent URI is lowercased, so "appswitch" matches in any case anywhere in it,
        // including data and extras.
        val url = intent.toUri(0).lowercase(Locale.US)
        if (url.contains("appswitch")) {
            // A logged-in user goes to AddCardActivity. Otherwise a stored e-mail starts the IDP
            // login directly. With no stored e-mail, nothing happens.
            if (AppSettings.isLoggedIn) {
                startActivity<AddCardActivity>()
                finish()
            } else {
                if (AppSettings.userEmail.isNotEmpty()) {
                    val url =
                        "https://p-idp.example/apps?clientId=customer-program&tenantId=%s&channel=CustomerProgram&clientFlow=gigya&nonce=%s&clientTraceId=%s&emailOrPhone=%s&code_challenge_method=S256&code_challenge=%s"
                    startActivity(
                        intentFor<IDPLoginActivity>(
                            EMAIL_OR_PHONE to AppSettings.userEmail,
                            IDP_URL to url
                        ).newTask()
                    )
                }

            }
        }
    }

    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        // Both backend dates are stored before the comparison, because checkTranslationUpdate
        // reads them back from AppSettings.
        AppSettings.backEndNewsFeedUpdateDate = timeStamps.newsfeedLatestUpdate
        AppSettings.backEndTranslationUpdateDate = timeStamps.translationsLatestUpdate
        checkTranslationUpdate()
    }

    override fun onCheckTimeStampsError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onTranslationResponse(translations: CPTranslation) {
        // Saving runs on the IO dispatcher. Each value is parsed as a JSON object and serialized
        // again before it is stored under its key.
        CoroutineScope(Dispatchers.IO).launch {
            AppSettings.localTranslationUpdateDate = translations.translationsLatestUpdate
            for (entry in translations.translations) {
                translationRepository.saveToDataStore(entry.key, JSONObject(entry.value).toString())
            }
        }
    }

    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
    }

    /**
     * Translations are fetched again when either stored date is missing, blank or unparsable, or
     * when the local date is earlier. For example, local 10:00:00 against backend 12:00:00 on the
     * same day refetches, while equal times do not.
     */
    private fun checkTranslationUpdate() {

        val localUpdateDate = AppSettings.localTranslationUpdateDate
        // Holds the backend translation date written by onCheckTimeStamps.
        val backEndNewsfeedUpdateDate = AppSettings.backEndTranslationUpdateDate

        if (localUpdateDate.isNullOrBlank() || backEndNewsfeedUpdateDate.isNullOrBlank()) {
            translationPresenter.subscribeToTranslation()
            return
        }

        val today = DateUtils.getDateFromString(
            localUpdateDate,
            "yyyy/MM/dd HH:mm:ss"
        )

        val todayBackend = DateUtils.getDateFromString(
            backEndNewsfeedUpdateDate,
            "yyyy/MM/dd HH:mm:ss"
        )
        if (today == null || todayBackend == null) {
            translationPresenter.subscribeToTranslation()
            return
        }
        if (today.time < todayBackend.time) {
            translationPresenter.subscribeToTranslation()
        }
    }

    private fun configureTranslation() {

        // Each view takes the text stored under its key; the input gets its hint the same way.
        binding.tvTitle.setSimpleTranslation("S1_Title")
        binding.tvContent.setSimpleTranslation("S1_Content")
        binding.loginText.setSimpleTranslation("S1_WelcomeScreen_Text")
        binding.emailPhoneLoginText.hint = getTranslationValue("S1_WelcomeText_InputHint")
        binding.emailPhoneLogin.setSimpleTranslation("S1_WelcomeText_LoginButtonText")
        binding.changeLang.setSimpleTranslation("S1_ChangeLangText")
        binding.notLoginYet.setSimpleTranslation("S33b_Cancel")
        binding.errorMessage.setSimpleTranslation("S1_WelcomeText_ErrorLoginText")

    }


    private fun configureExplainerNetto() {
        // Opens HelpActivity with the profile-screen extra taken from R.string.S1_Link.
        fun callBack(netto: String) {
            startActivity(
                Intent(
                    this,
                    HelpActivity::class.java
                ).putExtra("SallingProfileScreen", getString(R.string.S1_Link))
            )
        }
        val explainerTranslation = getTranslationValue("S1_ExplainerText")
        binding.explainer.text = explainerTranslation

        var selectedItemTranslation = getTranslationValue("S1_ExplainerText_Selected_Item")
        // When the selected-item translation is empty and the app language is the DA code, a fixed
        // fallback phrase is used so the link can still be built.
        if (
            selectedItemTranslation.isEmpty() &&
            AppSettings.nettoAppLang != null &&
            AppSettings.nettoAppLang == Lang.DA.code
        ) {
            selectedItemTranslation = "Demo Shop profil"
        }
        // Without both texts, the explainer stays plain text with no link.
        if (selectedItemTranslation.isNullOrBlank() || explainerTranslation.isNullOrBlank()) {
            return
        }
        // Makes the selected-item phrase inside the explainer text clickable, opening the help
        // screen.
        binding.explainer.makeLinks(
            Pair(selectedItemTranslation, View.OnClickListener {
                callBack(" ")
            }),
        )
    }

    override fun onUserDeletionConfirmation(resp: UserDeleteConfirmation) {
        // Comparing with true also treats a null success as failure, so no revocation is sent.
        if (resp.success == true) {
            // A null stored token is sent as an empty string.
            val token = AppSettings.userToken ?: EMPTY
            tokenRevocationPresenter.revokeToken(token)
        }
    }

    override fun onUserDeletionConfirmationError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onTokenRevocation(resp: ResponseBody) {
        finishDeletionAndLogout()
    }

    /**
     * A revocation failure is only logged; finishDeletionAndLogout runs only on success.
     */
    override fun onTokenRevocationError(err: Throwable) {
        EventLogger.logError(err)
    }

    private fun fetchUserData() {
        // Dismissing with state loss allowed avoids an exception when this runs near a state save.
        emailBottomSheet?.let {
            if (it.isVisible) {
                it.dismissAllowingStateLoss()
            }
        }

        // The lookup runs on the IO dispatcher; building and showing the sheet switches to the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val person = UserDataManger().fetchUserData(this@CPLoginScreen)
            withContext(Dispatchers.Main) {
                // No sheet is shown without a person or with an empty email or brand.
                if (person == null || person.email.isEmpty() || person.brand.isEmpty()) {
                    return@withContext
                }

                emailBottomSheet = EmailNotifySheetFragment().apply {
                    email = person.email
                    brand = person.brand
                    // Fills the input with the person's e-mail and clicks login, so it goes
                    // through the same validation and handoff as a manual login.
                    onUpdate = {
                        this@CPLoginScreen.binding.emailPhoneLoginText.text = person.email.toEditable()
                        this@CPLoginScreen.binding.emailPhoneLogin.performClick()
                    }

                }
                emailBottomSheet?.show(supportFragmentManager, null)
            }
        }
    }
}
