/*
 * Launch screen that picks the app's first real screen. It may show cookie consent first, and
 * callAfterConsentResult resumes the flow afterwards. A launch URL is forwarded straight to
 * MainActivity. Without one, translations are fetched when the stored update date is an empty
 * string, saved on an IO coroutine, and then the animation is polled. checkIsCompleted re-runs
 * every 50 ms until the animation passes halfway and no in-app message is open. It then routes by
 * login state and BrandingUtil flags, reading and clearing the shared deep-link fields on App.
 */
package dk.sg.cp.features.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import com.google.firebase.analytics.FirebaseAnalytics
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.R
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.databinding.ActivitySplashBinding
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.nettoexplainer.CPNettoExplainer
import dk.sg.cp.features.translation.TranslationPresenter
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.startActivity
import org.json.JSONObject

class SplashActivity : BaseActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate),
    TranslationPresenterView {


    companion object {
        const val MARKETING = "marketing"
        const val STATISTICAL = "statistical"
    }


    @InjectPresenter
    lateinit var translationPresenter: TranslationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        disableMainActivityIfNeeded()
        // Set before super.onCreate so the window is configured before content is inflated, which
        // lets the splash layout extend past the screen insets.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        super.onCreate(savedInstanceState)
        // Consent is shown only when both the setting and the branding flag are true. Otherwise
        // the flow starts at once.
        if (!AppSettings.shouldCheckForCookieConsent)
            normalFlowMethod()
        else {
            if (BrandingUtil.isShowCookieConsent)
                displayConsents()
             else
                 normalFlowMethod()
        }

    }


    override fun callAfterConsentResult() {
        this.normalFlowMethod()
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logFirebaseAnalyticsEventMap(
            FirebaseAnalytics.Event.SCREEN_VIEW, mutableMapOf(
                "page_type" to "splash_screen",
                "event" to FirebaseAnalytics.Event.SCREEN_VIEW
            )
        )
    }


    private fun normalFlowMethod() {
        // A non-null intent URI means the app was opened from a link. The URI goes unchanged to
        // MainActivity and skips the translation fetch and the animation wait.
        val dlUrl: Uri? = this.intent.data

        if (dlUrl != null) {
            val intent = Intent(this, MainActivity::class.java).apply {
                data = dlUrl
            }
            startActivity(intent)
            finish()
        } else {
            val localTranslationUpdateDate = AppSettings.localTranslationUpdateDate
            // Only a non-null, empty date triggers a fetch. A null or non-empty date goes straight
            // to polling with the translations already stored.
            if (localTranslationUpdateDate != null && localTranslationUpdateDate.isEmpty()) {
                translationPresenter.subscribeToTranslation()
            } else {
                // Sets the animation's minimum progress to 0.15 before polling starts.
                binding.splash.setMinProgress(.15f)
                checkIsCompleted()
            }
        }
    }

    // Polls until the splash animation is halfway done and no in-app message is showing
    private fun checkIsCompleted() {
        if (binding.splash.progress >= 0.5f &&
            !App.isInAppMessageOpened) {
            // Logged in: V2 if branding requires it, else MainActivity with a pending deep link,
            // else plain MainActivity. Logged out: V2, then the Netto explainer, then MainActivity
            // for the new German app, otherwise the login screen.
            run {
                if (AppSettings.isLoggedIn) {
                    if (BrandingUtil.requiresSpecialMainActivity())
                        startActivity<MainActivityV2>()
                    else if (App.isDeepLinkMessageOpened && App.deepLink != null) {
                        startActivity(
                            Intent(
                                this, MainActivity::class.java
                            ).setData(App.deepLink)
                        )

                        // Cleared so the same deep link is not opened again on a later pass
                        // through this screen.
                        App.isDeepLinkMessageOpened = false
                        App.deepLink = null

                    } else {
                        this.startActivity<MainActivity>()
                    }
                } else if (BrandingUtil.requiresSpecialMainActivity())
                    startActivity<MainActivityV2>()
                else if (BrandingUtil.requiresNettoLogin())
                    startActivity<CPNettoExplainer>()
                else if (BrandingUtil.isNewGermanApp) {
                    this.startActivity<MainActivity>()
                } else {
                    this.startActivity<CPLoginScreen>()
                }
            }
            // Fades into the chosen screen and finishes the splash so Back does not return to it.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            finish()
            return
        }
        // Re-posts itself on the view every 50 ms. For example, progress 0.3 is checked again
        // roughly every 50 ms until it reaches 0.5.
        binding.splash.postDelayed({
            checkIsCompleted()
        }, 50)
    }

    override fun onTranslationResponse(translations: CPTranslation) {
        // Saves on the IO dispatcher and stores the update date only after every entry is written.
        // It then moves back to the UI thread to touch the view and navigate.
        CoroutineScope(Dispatchers.IO).launch {
            saveTranslations(translations)
            AppSettings.localTranslationUpdateDate = translations.translationsLatestUpdate
            runOnUiThread {
                binding.splash.setMinProgress(.15f)
                checkIsCompleted()
            }
        }
    }

    private suspend fun saveTranslations(translations: CPTranslation) {
        for ((key, value) in translations.translations) {
            // Each value is re-serialised through JSONObject and saved under its key.
            val string = JSONObject(value).toString()
            translationRepository.saveToDataStore(key, string)
        }
    }

    /**
     * Continues to the same polling path as on success but stores no new date, so the app goes on
     * with the translations it already has.
     */
    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
        binding.splash.setMinProgress(.15f)
        checkIsCompleted()
    }
}
