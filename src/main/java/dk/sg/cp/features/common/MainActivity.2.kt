package dk.sg.cp.features.common

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.api.CPSearchFiltersAssets
import dk.sg.cp.api.CPSearchFiltersResponse
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.go.ui.AgeVerificationSuccessFragment
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.sag.ui.SAGSlideInBottomSheetFragment
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.shoppinglist.v2.ui.ShoppingListFragment
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.DateUtils
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.helpers.tt2.TT2MonitorService
import dk.sg.cp.sdk.SAGSDKWrapper
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import zendesk.support.Support

open class MainActivity : BaseActivity<ActivityOffersBinding>(), ShoppingListPresenterView, MorePresenterView,
    CardsListPresenterView, UserProfilePresenterView, NewsFeedPresenterView, StoresPresenterView,
    LeafletItemsPresenterView, SuggestionPresenterView, SearchFiltersPresenterView, MBOPresenterView {

    private var isLoginHintModeEnabled   = false
    private var checkPriceScreenWithSagInProgress  = false
    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfoTask: Task<AppUpdateInfo>? = null
    private lateinit var shoppingListCounterView: ViewGroup // shopping list counter

    private var facets: List<FacetInfo> = emptyList()
    private var mboProducts: List<ProductInfo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate inflates any views, or the launch theme
        // would stay in effect.
        setTheme(R.style.AppTheme)
        val intent = getIntent()
        detectLaunchSource(intent,savedInstanceState)

        // Start listening for events
        EventBus.getDefault().register(this)

        // Clear any previously stored notification count
        AppSettings.removeNotificationsCount()

        App.shouldCheckCardExpiry = true

        ParametersProvider.getInstance().resetGpsModeStoreSelectionDialogSupressor()

        val layoutInflater: LayoutInflater = layoutInflater
        @SuppressLint("InflateParams") val counterView = layoutInflater.inflate(R.layout.view_shopping_list_counter, null)
        shoppingListCounterView =  counterView as ViewGroup

        window.clearFlags(FLAG_TRANSLUCENT_STATUS)
        window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        useLightStatusBarText()

        App.self.initEmarsysSDK()

        // Window flags, the counter view and SDK setup run before super.onCreate; the binding and
        // presenters are used only after it.
        super.onCreate(savedInstanceState)
        if (BrandingUtil.isShowClubs()) {
            CoroutineScope(Dispatchers.IO).launch {
            }
        }
        shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)


        binding.viewNavbar.setOnNavigationItemSelectedListener { menuItem ->
            onPreProcessNavbarMenuItem(menuItem) || onProcessNavbarMenuItem(menuItem)
        }
        // process deep link
        if (getIntent() != null) {
            initDeepLinkHandler(intent)
        }

        fixBottomPaddingAndSetupAnimation()
        morePresenter.loadMenu()


        configure()
        if (getIntent().getBooleanExtra("showCards", false)) {
            showCards()
        } else if (getIntent().getBooleanExtra("showCardsOrAddCard", false)) {
            showCardsOrAddCard()
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateInfoTask = appUpdateManager?.appUpdateInfo

        // Override the help center locale when the app language is German
        val lang = Lang.fromStringValue(AppSettings.getNettoAppLang())
        if (lang == Lang.DE) {
            Support.INSTANCE.setHelpCenterLocaleOverride(Locale(lang.code, lang.country))
        }

        // store the user email from the token
        if (AppSettings.isLoggedIn()) {
            val email = JwtUtil.getUserEmail()
            if (email.isNotEmpty()) {
                AppSettings.setUserEmail(email)
            }
        }

        // Scan & Go slide-in dialog after login
        if (AppSettings.isLoggedIn() &&
            BrandingUtil.isShowSagInfoPicker()
            && AppSettings.isScanAndGoFeatureAvailable()
            && !JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
            if(AppSettings.isShowHomeScreenSAGSlideIn()) {
                // The dialog shows once after a first signup, or again when the stored date check
                // allows it. The flags and the date are written before showing, so a rotation or
                // relaunch does not show it twice.
                if((!AppSettings.isFirstSignupSAGPopupShown() && AppSettings.getFirstTimeSignup()) || checkDateToDisplaySAGDialog()) {
                    AppSettings.setFirstTimeSignup(false)
                    AppSettings.setFirstSignupSAGPopupShown(true)
                    AppSettings.setLocalSAGDialogShownDate(getShortDateFormat().format(Date()))
                    val slideInBS = SAGSlideInBottomSheetFragment()

                    slideInBS.setOnConfirm {
                        slideInBS.dismiss()
                        // An already registered device needs no enrollment, so confirming just
                        // closes the sheet.
                        if (!SAGSDKWrapper.isDeviceRegistered()) {
                            if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
                                SAGSDKWrapper.executeSilentLoginHintMode {
                                    // Loads cards
                                    cardListPresenter.loadCardsForSAGEnroll()
                                }
                            } else {
                                // Arming login hint mode before opening the start screen lets the
                                // SAG flow use the hint on its first step.
                                isLoginHintModeEnabled = true
                                SAGSDKWrapper.armLoginHintMode()
                                openSagStartScreen(true)
                            }
                        }
                    }
                    slideInBS.setOnCancel {
                        slideInBS.dismiss()
                    }

                    slideInBS.show(supportFragmentManager, "SAGSlideInBottomSheetFragment")
                }
            }
        }

        if (AppSettings.isLoggedIn() && AppSettings.isSAGDeepLinkLoginRegistrationEnabled()) {
            // The one-shot flag is cleared before the deep link starts, so recreating the activity
            // does not start it again. The age verification flag below follows the same rule.
            AppSettings.setSAGDeepLinkLoginRegistrationEnabled(false)
            startSAGDeepLink()
        }
        if (AppSettings.isLoggedIn() && App.isAgeVerificationDeepLinkEnabled && BrandingUtil.isAnimationSupported())  {
            App.isAgeVerificationDeepLinkEnabled = false
            startAgeVerificationDeepLink()
        }


        checkForVikingSiteId()


        AppSettings.setCntrlFirstEvent(true)

        suggestionsPresenter.searchFacets()
        checkMBOUpdate()

        if (BrandingUtil.isListSharedForMigration()) {
            shoppingListActionsPresenter.migrateShoppingList()
        }
    }

    override fun onDestroy() {
        // Stop listening for events
        EventBus.getDefault().unregister(this)
        if (BrandingUtil.isShowClubs()) {
            CoroutineScope(Dispatchers.IO).launch {
            }
        }
        super.onDestroy()
    }

    override fun onSearchFacets(facetList: List<FacetInfo>) {
        // An empty result leaves the previous facets in place and skips the assets check, so views
        // keep whatever they last had.
        if(!facetList.isNullOrEmpty()){
            val mutableList = facetList.toMutableList()
            // The leaflet and offer filters are pinned to positions 0 and 1 ahead of the searched
            // facets. Example: three searched facets give a five-item list with these two first.
            mutableList.add(0, FacetInfo("isInCurrentLeaflet",value = getString(R.string.S40b_Leaflet_Filter)))
            mutableList.add(1,FacetInfo("isInOffer",value = getString(R.string.S40b_Sale_Filter)))
            facets = mutableList

            checkSearchFiltersAssetsUpdate()
        }
    }

    override fun onSearchFiltersResponse(response: CPSearchFiltersResponse) {

        // The response date is saved as the local date, so the next launch with an unchanged
        // backend date reads the cached response instead.
        AppSettings.setLocalSearchFiltersUpdateDate(response.algoliaSearchFiltersLatestUpdate)
        AppSettings.setCpSearchFiltersResponse(response)
        var tempList = facets
        // Assets that arrive before any facets are only stored; they get applied later through
        // checkSearchFiltersAssetsUpdate, once onSearchFacets has filled the list.
        if(!tempList.isNullOrEmpty()){


           tempList =  updateFacets(tempList, response.items)
            facets = tempList
            updateSearchFacetViews()

        }
    }

    override fun onSearchFiltersError(err: Throwable) {
        EventLogger.logError(err)

        if(!facets.isNullOrEmpty()) {
            updateSearchFacetViews()
        }
    }

    /**
     * Only the first matching case is logged. A saved state means recreation, whatever the intent
     * says.
     */
    private fun detectLaunchSource(intent:Intent, savedInstanceState:Bundle?) {
// This fires every time the Activity is created
        if (savedInstanceState != null) {
            // Activity was recreated (rotation, process death restore)
            SAGSDKWrapper.logToKibana( "Recreated (rotation or restore)")

        } else if (Intent.ACTION_MAIN == intent.action && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            // User tapped the launcher icon
            SAGSDKWrapper.logToKibana( "Launched from app icon")

        } else if (Intent.ACTION_VIEW == intent.action) {
            // Opened via a deep link
            SAGSDKWrapper.logToKibana( "Launched via deep link: ${intent.data}")

        } else {
            // Unknown source
            SAGSDKWrapper.logToKibana( "Launched from unknown source: ${intent}")

        }
    }

    private fun updateSearchFacetViews(){
        val top = getTop()
        if(top is OffersListFragment){
            top.updateSearchFacetViews(facets)
        }

        if(top is ShoppingListFragment){
            top.updateSearchFacetViews(facets)
        }

    }

    private fun checkSearchFiltersAssetsUpdate() {
        val localSearchFiltersUpdateDate = AppSettings.getLocalSearchFiltersUpdateDate()
        val backendSearchFiltersUpdateDate = AppSettings.getBackendSearchFiltersUpdateDate()
        if (!localSearchFiltersUpdateDate.isNullOrBlank() && !backendSearchFiltersUpdateDate.isNullOrBlank()) {
            val localSearchFiltersUpdate =
                DateUtils.getDateFromString(localSearchFiltersUpdateDate, "yyyy/MM/dd HH:mm:ss")
            val backendSearchFiltersUpdate =
                DateUtils.getDateFromString(backendSearchFiltersUpdateDate, "yyyy/MM/dd HH:mm:ss")
            // Local assets count as current only when both timestamps parse and the local one is
            // not older than the backend one; equal times reuse the cached response. A missing,
            // blank or unparsable date falls through to a network subscription.
            if ((localSearchFiltersUpdate != null && backendSearchFiltersUpdate != null) && (localSearchFiltersUpdate.time >= backendSearchFiltersUpdate.time)) {
                onSearchFiltersResponse(AppSettings.getCpSearchFiltersResponse())
                return
            }
        }

        searchFiltersPresenter.subscribeToSearchFiltersAssets()
    }

    private fun updateFacets(
        currentFacets: List<FacetInfo>,
        searchFiltersAssetsList: List<CPSearchFiltersAssets>
    ): List<FacetInfo> {
        val tempList = mutableListOf<FacetInfo>()

        // The result follows the order of the asset list, not the facet order, and keeps only
        // facets that have a matching asset. A facet with no asset entry is dropped, and the
        // leading leaflet and offer facets stay only if assets name them.
        searchFiltersAssetsList.forEach { cpSearchFiltersAssets ->
            currentFacets.firstOrNull { facetInfo ->
                facetInfo.key == cpSearchFiltersAssets.algoliaPropertyNameTxt
            }.also {

                // Matched facets are changed in place, so the same FacetInfo objects held in the
                // previous facets list see the new icon and label too.
                if (it != null) {
                    if (cpSearchFiltersAssets.iconAssetUrl.isNotEmpty()) {
                        it.iconAssetUrls = cpSearchFiltersAssets.iconAssetUrl
                    }
                    // An empty label falls back to the raw property name, so the chip never shows
                    // blank text.
                    if (cpSearchFiltersAssets.filterLabelTxt.isNotEmpty()) {
                        it.value = cpSearchFiltersAssets.filterLabelTxt
                    } else {
                        it.value = cpSearchFiltersAssets.algoliaPropertyNameTxt
                    }

                    tempList.add(it)
                }
            }
        }

        return tempList
    }

    private fun checkMBOUpdate() {
        val localMBOUpdateDate = AppSettings.getLocalMBOUpdateDate()
        val backEndMBOUpdateDate = AppSettings.getBackEndMBOUpdateDate()
        if (!localMBOUpdateDate.isNullOrBlank() && !backEndMBOUpdateDate.isNullOrBlank()) {
            val localMBOUpdate =
                DateUtils.getDateFromString(localMBOUpdateDate, "yyyy/MM/dd HH:mm:ss")
            val backEndMBOUpdate =
                DateUtils.getDateFromString(backEndMBOUpdateDate, "yyyy/MM/dd HH:mm:ss")
            // Only a strictly newer backend date forces a refresh; equal dates reuse local data.
            // If either date is missing or unparsable, the code below always asks for an update.
            if ((localMBOUpdate != null && backEndMBOUpdate != null)) {
                val needUpdate = localMBOUpdate.before(backEndMBOUpdate)
                mboPresenter.subscribeToMBO(needUpdate)
                return
            }
        }

        mboPresenter.subscribeToMBO(true)
    }

    override fun onMBOProductInfo(products: List<ProductInfo>) {
        mboProducts = products
        val top = getTop()
        if(top is OffersListFragment){
            top.onMBOProductInfo(products)
        }

        if(top is ShoppingListFragment){
            top.onMBOProductInfo(products)
        }
    }

    override fun onMBOProductError(err: Throwable?) {
        val top = getTop()
        if(top is OffersListFragment){
            top.onMBOProductError(err)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is reset on every resume, so a price check interrupted by leaving the screen does
        // not block the next one.
        checkPriceScreenWithSagInProgress = false

        if (AppSettings.getShouldShowCookieConsentPopup()) {
            AppSettings.setShouldShowCookieConsentPopup(false)
            displayConsents()
        }

        App.shouldCheckCardExpiry = true
        App.shouldCheckForMarketingConsent = true

        if (AppSettings.isLoggedIn()) {
            // Registered devices load cards directly. Unregistered ones do so only after a silent
            // login that needs verified MitID or NemID claims and an available Scan & Go feature.
            if (SAGSDKWrapper.isDeviceRegistered()) {
                // Loads cards
                cardListPresenter.loadCardsForSAGEnroll()
            } else if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified() && AppSettings.isScanAndGoFeatureAvailable()) {
                SAGSDKWrapper.executeSilentLoginHintMode {
                    // Loads cards
                    cardListPresenter.loadCardsForSAGEnroll()
                }
            }
        }

        // Age verification success screen
        if (AppSettings.getShouldShowAgeVerificationSuccessScreen()) {
            // The flag is cleared before the delayed post, so a second resume within the delay
            // does not queue a second success screen.
            AppSettings.setShouldShowAgeVerificationSuccessScreen(false)
            Handler().postDelayed({
                showAgeVerificationSuccessFragment()
            }, 1000)
        }

        // startService can throw when the app may not start background services. The failure is
        // only logged so resume goes on.
        if (BrandingUtil.isShowClubs()) {
            // Start the TT2 service
            try {
                val serviceIntent = Intent(this, TT2MonitorService::class.java)
                startService(serviceIntent)
            } catch (e: Exception) {
                Log.w("MainActivity", "Service start blocked: ${e.message}")
            }
        }

        // The comparison with true also handles a nullable result; null counts as false.
        if (AppSettings.getShouldOpenFeedbackUrl() == true) {
            AppSettings.setShouldOpenFeedbackUrl(false)

            openFeedbackURL = true

            val context: Context = this

            Handler(Looper.getMainLooper()).postDelayed({

                openUrlInBrowser(context, "https://links.example/navigation-feedback")

            }, 1000)
        }

    }

    private var openFeedbackURL = false
    private fun openUrlInBrowser(context: Context, url: String) {
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // NEW_TASK lets the browser start even when the given context is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(browserIntent)
        } catch (ex: ActivityNotFoundException) {
            // If no browser app is installed, handle the exception here
            ex.printStackTrace()
        } catch (e: Exception) {
            // Catch any other exceptions
            e.printStackTrace()
        }
    }

    companion object

    override fun onStop() {
        // The age verification success screen is popped when the activity stops, so it is not
        // shown again on return.
        if(getTop() is AgeVerificationSuccessFragment){
            back()
        }
        super.onStop()
    }
}
