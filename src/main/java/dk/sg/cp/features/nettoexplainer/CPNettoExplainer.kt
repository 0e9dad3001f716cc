/*
 * Onboarding activity that shows four explainer slides in a pager and lets the user choose Danish,
 * German or Polish. Tapping a language opens a confirmation bottom sheet. Confirming stores the
 * language, resets store-related settings, starts cookie consent, and then shows consents or
 * routes on to login or the main screen. When the branding flag allows, it requests backend
 * timestamps, and that callback decides whether to fetch translations. The result is handed off on
 * an IO coroutine. appLanguage is set in showDialog and read again in callAfterConsentResult, so a
 * language must be chosen before any consent result arrives.
 */
package dk.sg.cp.features.nettoexplainer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.api.CPTimeStamps
import dk.sg.cp.api.CPTranslation
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.ActivityNettoExplainerBinding
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.ui.MainActivityV2
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.timestamp.TimeCheckPresenter
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenter
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.sdk.SAGSDKWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CPNettoExplainer : BaseActivity<ActivityNettoExplainerBinding>(ActivityNettoExplainerBinding::inflate),
        TimeCheckPresenterView, TranslationPresenterView {

    companion object {
        const val MARKETING = "marketing"
        const val STATISTICAL = "statistical"
    }

    /**
     * Null until the first back press. Once it is set, the next back press finishes the activity
     * instead of warning again.
     */
    private var closeAppSnackbar: Snackbar? = null
    var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }
    /**
     * Assigned only in showDialog. Reading it before any language was tapped throws
     * UninitializedPropertyAccessException, which showNextActivity via callAfterConsentResult
     * would do.
     */
    private lateinit var appLanguage: Lang
    @InjectPresenter
    lateinit var timeCheckPresenter: TimeCheckPresenter
    @InjectPresenter
    lateinit var translationPresenter: TranslationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        useLightStatusBarText()
        // FLAG_LAYOUT_NO_LIMITS lets the window extend outside the screen decor, so the slides can
        // draw behind the system bars.
        this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        super.onCreate(savedInstanceState)

        // Must be assigned before the adapter is attached, because getCount and instantiateItem
        // read this lateinit array. The array index is the pager position that instantiateItem
        // switches on.
        this.mLayouts = intArrayOf(R.layout.netto_explainer_slide_1, R.layout.netto_explainer_slide_2, R.layout.netto_explainer_slide_3, R.layout.netto_explainer_slide_4)
        val myViewPagerAdapter = SliderViewPagerAdapter()
        with(binding) {
            viewNettoExplainerPager.adapter = myViewPagerAdapter
            viewNettoExplainerPager.addOnPageChangeListener(viewPagerPageChangeListener)
            indicator.attachToPager(viewNettoExplainerPager)

            langDansk.onClick {
                showDialog(Lang.DA)
            }
            langGerman.onClick {
                showDialog(Lang.DE)
            }
            langPoland.onClick {
                showDialog(Lang.PL)
            }
        }

        // Starts the timestamp request, which answers through onCheckTimeStamps or
        // onCheckTimeStampsError.
        if (BrandingUtil.isWeblateScreen) {
            timeCheckPresenter.subscribeToCheckTimeStamps()
        }
        // Replaces the static title and language labels with translated strings looked up by key.
        if (BrandingUtil.isShouldTranslate) {
            with(binding) {
                tvExplainerTitle.setSimpleTranslation("S0_NettoExplainerSlidesTitle")
                tvLangDansk.setSimpleTranslation("S0_DanishLang")
                tvLangGerman.setSimpleTranslation("S0_GermanLang")
                tvLangPoland.setSimpleTranslation("S0_PolandLang")
            }
        }
    }

    lateinit var mLayouts: IntArray

    /**
     * Declared inner so it can read mLayouts and call the activity's getSystemService.
     */
    inner class SliderViewPagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the view is added to the container by hand further
            // down.
            val view: View = layoutInflater.inflate(mLayouts[position], container, false)
            val tvExplainerText = view.findViewById<TextView>(R.id.tvExplainerText)
            // The position selects the text key. For example, position 2 gets the Slide3 content,
            // and position 0 falls to else and gets Slide1. The safe call skips layouts that have
            // no tvExplainerText.
            when (position) {
                1 -> {
                    tvExplainerText?.setSimpleTranslation("S0_NettoExplainerSlide2Content")
                }
                2 -> {
                    tvExplainerText?.setSimpleTranslation("S0_NettoExplainerSlide3Content")
                }
                3 -> {
                    tvExplainerText?.setSimpleTranslation("S0_NettoExplainerSlide4Content")
                }
                else -> {
                    tvExplainerText?.setSimpleTranslation("S0_NettoExplainerSlide1Content")
                }
            }
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return mLayouts.size
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity comparison is
         * enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Removes the same view object that instantiateItem added.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = obj as View
            container.removeView(view)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, including the one in showNextActivity, so leaving the screen
        // always uses this exit animation.
        overridePendingTransition(R.anim.empty_animation, R.anim.slide_from_right_out)
    }

    /**
     * Continues the flow after the consent screen, using the language saved in showDialog.
     */
    override fun callAfterConsentResult() {
        showNextActivity(appLanguage)
    }

    private fun showDialog(language: Lang) {
        val confirmLangDialog = CPConfirmLangBottomDialogSheet()
        // Saved on the activity before the sheet appears, so the later consent callback can still
        // route by this choice.
        appLanguage = language
        with(confirmLangDialog) {
            this.language = language
            onCancel = {
                dismiss()
            }
            // Order on confirm: persist the language, reset news feed and prepicked store, notify
            // the SDK, then initialise consent. Routing happens only inside the consent callback.
            onConfirm = {
                dismiss()
                AppSettings.nettoAppLang = language.code
                AppSettings.nettoLanguageChange = true
                AppSettings.defaultNewsFeedStore = CPStorePickerStore()
                SAGSDKWrapper.onAppLanguageChanged()
                AppSettings.resetPrepickedStore()
                disableMainActivityIfNeeded()
                (applicationContext as App).initCookieConsent {
                    // Consents are shown only if initialisation reported true and both flags allow
                    // it. Otherwise navigation goes on directly.
                    if (it && BrandingUtil.isShowCookieConsent && AppSettings.shouldCheckForCookieConsent) {
                        displayConsents()
                    } else {
                        showNextActivity(appLanguage)
                    }
                }

            }
            show(supportFragmentManager, "CPConfirmLangBottomDialogSheet")
        }
    }

    private fun showNextActivity(language: Lang) {
        // Danish always goes to login. Any other language goes to login if either branding flag is
        // set. For example, German with only the Poland flag set still opens CPLoginScreen.
        if (language == Lang.DA) {
            startActivity<CPLoginScreen>()
        } else {
            if (BrandingUtil.isGermanLoginFlowChecked || BrandingUtil.isPolandLoginFlowChecked) {
                startActivity<CPLoginScreen>()
            } else {
                startActivity<MainActivityV2>()
            }
        }

        // Removes the explainer after starting the next screen, so back does not return to it.
        finish()
    }

    override fun onBackPressed() {
        if (closeAppSnackbar == null) {
            // The first back press only shows a long confirmation snackbar.
            closeAppSnackbar = Snackbar.make(binding.viewNettoExplainerLayout, getString(R.string.Common_CloseConfirmation), Snackbar.LENGTH_LONG)
            closeAppSnackbar?.customizeView(null)
            closeAppSnackbar?.show()
        } else {
            finish()
        }
    }

    /**
     * Stores both backend dates before comparing, because checkTranslationUpdate reads them back
     * from AppSettings.
     */
    override fun onCheckTimeStamps(timeStamps: CPTimeStamps) {
        AppSettings.backEndNewsFeedUpdateDate = timeStamps.newsfeedLatestUpdate
        AppSettings.backEndTranslationUpdateDate = timeStamps.translationsLatestUpdate
        checkTranslationUpdate()
    }

    override fun onCheckTimeStampsError(err: Throwable) {
        EventLogger.logError(err)
    }

    override fun onTranslationResponse(translations: CPTranslation) {
        // Moves the response handling onto the IO dispatcher and passes this activity as the
        // context.
        CoroutineScope(Dispatchers.IO).launch {
            translationResponse(translations, this@CPNettoExplainer)
        }
    }

    override fun onTranslationError(err: Throwable) {
        EventLogger.logError(err)
    }


    // Fetches translations unless the local copy is known to be at least as new as the backend's.
    private fun checkTranslationUpdate() {
        val localTranslationTimeSt = AppSettings.localTranslationUpdateDate
        val backEndTranslationTimeSt = AppSettings.backEndTranslationUpdateDate

        // A missing or blank date on either side means there is nothing to compare, so
        // translations are fetched.
        if (localTranslationTimeSt == null || localTranslationTimeSt.isBlank() || backEndTranslationTimeSt == null || backEndTranslationTimeSt.isBlank()) {
            translationPresenter.subscribeToTranslation()
        } else {
            // Both strings must match this pattern. An unparseable value yields null and forces a
            // fetch below.
            val dateLocal = DateUtils.getDateFromString(localTranslationTimeSt, "yyyy/MM/dd HH:mm:ss")
            val dateBackEnd = DateUtils.getDateFromString(backEndTranslationTimeSt, "yyyy/MM/dd HH:mm:ss")

            if (dateLocal == null || dateBackEnd == null) {
                translationPresenter.subscribeToTranslation()
                return
            }

            // A fetch happens only when the local date is strictly earlier. If the local and
            // backend dates are equal, or the local one is newer, nothing is requested.
            if (dateLocal.time < dateBackEnd.time) {
                translationPresenter.subscribeToTranslation()
            }
        }
    }


}
