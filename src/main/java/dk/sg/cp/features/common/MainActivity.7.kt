package dk.sg.cp.features.common

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.elrilix.sdk.api.models.PublicationHotspotV2
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.data.CPStorePickerStore
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsListFragment
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.catalogs.ui.AddLeafletSheetFragment
import dk.sg.cp.features.clubs.ui.ClubSettingsFragment
import dk.sg.cp.features.common.ui.CPSAGEmployeeCardActivity
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.features.marketingconsent.ui.MarketingConsentFragment
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodeFragment
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.more.ui.MoreFragment
import dk.sg.cp.features.nettoexplainer.CPNettoExplainer
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.profile.ui.ProfileFragment
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.features.web.ui.EndOfGameDestination
import dk.sg.cp.features.web.ui.WebFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.sdk.SAGSDKWrapper
import org.jetbrains.anko.startActivity

open class MainActivity : BaseActivity<ActivityOffersBinding>(),
    ShoppingListPresenterView,
    MorePresenterView,
    CardsListPresenterView,
    UserProfilePresenterView,
    NewsFeedPresenterView,
    StoresPresenterView,
    LeafletItemsPresenterView,
    SuggestionPresenterView,
    SearchFiltersPresenterView,
    MBOPresenterView {

    companion object

    private var lock = false
    /**
     * One sheet instance is reused for every variant choice; it gets new items and listeners each
     * time it is shown.
     */
    private var sheet = AddLeafletSheetFragment()

    /**
     * An empty item list means the hotspot has no variants, so the hotspot itself is added. One
     * item is added directly, and two or more let the user pick. The add event is sent here only
     * for direct adds; the sheet sends its own event when a variant is picked.
     */
    override fun onLeafletItemsFeedUpdate(hotspot: PublicationHotspotV2, items: List<ProductInfo>, screenName: String) {
        if (items.isNotEmpty()) {
            if (items.size > 1) {
                showVariantsDialog(items, screenName)
            } else {
                addShopgunVariantOfferToShoppingList(items[0])
                EventLogger.sendAddEvent(hotspot, screenName)
            }
        } else {
            addShopgunOfferToShoppingList(hotspot)
            EventLogger.sendAddEvent(hotspot, screenName)
        }
    }

    /**
     * On a lookup failure the hotspot is still added as a plain offer when one is known, but no
     * add event is logged on this path.
     */
    override fun onLeafletItemsFeedError(err: Throwable, hotspot: PublicationHotspotV2?) {
        hotspot?.let {
            addShopgunOfferToShoppingList(it)
        }
    }

    private fun showVariantsDialog(items: List<ProductInfo>, screenName: String) {
        // A sheet that is already added is not shown again, so a second multi-variant result while
        // it is open is dropped instead of throwing on a duplicate show.
        if (sheet.isAdded) {
            return
        }
        if (!sheet.isVisible) {
            sheet.attachOffer(items)
            sheet.setOnCancel {
                sheet.dismissAllowingStateLoss()
            }
            // The sheet is dismissed before the chosen variant is added and logged, so it closes
            // even if adding fails. State loss is allowed because the dismiss can arrive after the
            // activity has saved its state.
            sheet.setOnAddOffer {
                sheet.dismissAllowingStateLoss()
                addShopgunVariantOfferToShoppingList(it)
                EventLogger.sendAddEvent(hotspot = it, screenName = screenName)
            }
            sheet.show(supportFragmentManager, "dsh")
        }
    }

    /**
     * The click only opens the employee card when the item is an employee card and the SDK session
     * is signed in; any other item does nothing here.
     */
    private fun getProfileFragment(): ProfileFragment {
        return ProfileFragment().apply {
            setOnItemClickListener { item, _ ->
                if (item.isEmployeeCard && SAGSDKWrapper.isLoggedIn) {
                    this@MainActivity.startActivity<CPSAGEmployeeCardActivity>()
                    this@MainActivity.overridePendingTransition(
                        R.anim.slide_from_right_in, R.anim.empty_animation)
                }
            }
        }
    }

    private fun getMarketingConsentFragment(): MarketingConsentFragment {
        return MarketingConsentFragment()
    }

    private fun getMembershipBarcodeFragment(): MembershipBarcodeFragment {
        return MembershipBarcodeFragment()
    }

    private fun getClubSettingsFragment(): ClubSettingsFragment {
        return ClubSettingsFragment().apply {
            setOnQuitClubListFragment {
                onBack()
            }
        }
    }

    private fun moreFragment(autoOpenLinkKey: String? = null): MoreFragment {
        return MoreFragment().apply {
            this.autoOpenLinkKey = autoOpenLinkKey
            setOnItemClickListener { item ->
                val linkKey = item.linkKey ?: ""
                // A missing link key becomes an empty string, so it matches no named case and
                // falls through to "Not Implemented".
                when (linkKey) {
                    "profileInfo" -> addFragment(getProfileFragment(), R.id.viewContent, addToBackStack = true, animateFrom = R.anim.slide_from_right_in, animateTo = R.anim.slide_from_left_out, animatePopFrom = R.anim.slide_from_left_in, animatePopTo = R.anim.slide_from_right_out)
                    "paymentCards" -> {
                        // The flag only stops repeat taps from starting a second profile load
                        // while one is pending; this block never clears it.
                        if (!lock) {
                            lock = true
                            userProfilePresenter.loadProfileForCards()
                        }
                    }
                    "notification" -> {
                        // Notifications open nothing from this menu
                    }
                    "memberBarcode" -> showMembershipBarcode()
                    in listOf("føtexForDeSma", "Medlemsklubber") -> {
                        if (AppSettings.isLoggedIn) {
                            if (AppSettings.hasCards) {
                                showClubSettings()
                            } else showRegisterCard()
                        } else {
                            showSignupSheet()

                        }
                    }
                    "chat" ->
                        if (AppSettings.isLoggedIn) {
                            startZendeskMessage()
                        } else {
                            Toast.makeText(this@MainActivity, "You need to login", Toast.LENGTH_LONG).show()
                        }
                    "faq" ->
                        if (AppSettings.isLoggedIn) {
                            activity?.let {
                                EventLogger.logEmarsysEvent("zendeskFaqOpened")
                                showFAQ()
                            }
                        } else {
                            Toast.makeText(this@MainActivity, "You need to login", Toast.LENGTH_LONG).show()
                        }
                    "videoGuides" ->
                        if (AppSettings.isLoggedIn) {
                            activity?.let {
                                showVideo()
                            }
                        } else {
                            Toast.makeText(this@MainActivity, "You need to login", Toast.LENGTH_LONG).show()
                        }
                    "termsConditions" -> showHelp(HelpScreen.app_terms)
                    "privacyPolicy" -> showHelp(HelpScreen.app_privacypolicy)

                    "languageSelect" -> {
                        AppSettings.resetPrepickedStore()
                        // The activity is finished before the explainer starts, so the user
                        // returns through the explainer rather than to this screen; the language
                        // is cleared afterwards so the explainer asks for it again.
                        finish()
                        this@MainActivity.startActivity<CPNettoExplainer>()
                        // The check reads the stored language before it is cleared below, so this
                        // order matters: moving the clear above this line would make the
                        // comparison never match.
                        if (BrandingUtil.isShowLangPicker && Lang.fromStringValue(AppSettings.nettoAppLang) == Lang.DE) {
                            AppSettings.clearUserSettings()
                        }
                        AppSettings.nettoAppLang = null
                    }
                    "logout" -> {
                        val fragment = CommonYesNoDialog()
                        // The bundled font size is only set when the language picker is shown;
                        // otherwise the dialog keeps its default arguments.
                        if (BrandingUtil.isShowLangPicker) {
                            val bundle = Bundle()
                            bundle.putFloat("text", 16F)
                            fragment.arguments = bundle
                        }

                        // Translated strings also set the cancel label; the resource branch leaves
                        // it as the dialog default.
                        if (BrandingUtil.isWeblateScreen) {
                            fragment.titleStr = getTranslationValue("S31_LogoutTitle")
                            fragment.messageStr = getTranslationValue("S31_LogoutMessage")
                            fragment.confirmButtonStr = getTranslationValue("S31_LogoutDialogBtn")
                            fragment.cancelButtonStr = getTranslationValue("undo")
                        } else {
                            fragment.titleStr = this@MainActivity.getString(R.string.S31_LogoutTitle)
                            fragment.messageStr = this@MainActivity.getString(R.string.S31_LogoutMessage)
                            fragment.confirmButtonStr = this@MainActivity.getString(R.string.S31_LogoutDialogBtn)
                        }


                        fragment.setOnConfirm {
                            logout()
                        }
                        fragment.showNow(supportFragmentManager, null)
                    }
                    else -> when {
                        linkKey == "link" && !item.link.isNullOrBlank() -> showWeb(item.link!!, item.title)
                        // The match ignores case and accepts any key that contains the word. The
                        // stored URL is replaced only when it differs, and a null URL is stored as
                        // an empty string. The page then always opens from the stored value.
                        linkKey.contains("storeFinder", true) -> {
                            if (AppSettings.getStoreFinderURL() != item.webviewUrl) {
                                AppSettings.setStoreFinderURL(item.webviewUrl ?: "")
                            }
                            showWeb(AppSettings.getStoreFinderURL(), this@MainActivity.getString(R.string.S40_BottomNavigationFindStoreTitle))
                        }
                        else -> when {
                            linkKey == "madSkalSpises" && !item.webviewUrl.isNullOrBlank() -> showWeb(item.webviewUrl ?: "", item.title, false)
                            linkKey == "profileDelete" -> {
                                val fragment = CommonYesNoDialog()
                                if (BrandingUtil.isShowLangPicker) {
                                    val bundle = Bundle()
                                    bundle.putFloat("text", 16F)
                                    fragment.arguments = bundle
                                }
                                // The title is captured here so the confirm callback opens the web
                                // page with the same language source as the dialog.
                                var title = ""
                                if (BrandingUtil.isWeblateScreen) {
                                    fragment.titleStr = getTranslationValue("S31b_Title")
                                    fragment.messageStr = getTranslationValue("S31b_Message")
                                    fragment.confirmButtonStr = getTranslationValue("S31b_ConfirmBtn")
                                    fragment.cancelButtonStr = getTranslationValue("undo")
                                    title = getTranslationValue("S31b_WebViewTitle")
                                } else {
                                    fragment.titleStr = this@MainActivity.getString(R.string.S31b_Title)
                                    fragment.messageStr = this@MainActivity.getString(R.string.S31b_Message)
                                    fragment.confirmButtonStr = this@MainActivity.getString(R.string.S31b_ConfirmBtn)
                                    fragment.cancelButtonStr = this@MainActivity.getString(R.string.S31b_CancelBtn)
                                    title = this@MainActivity.getString(R.string.S31b_WebViewTitle)
                                }
                                // The confirm button is restyled with the delete drawable and text
                                // color so this destructive action looks different from the logout
                                // dialog.
                                fragment.confirmButtonBackground = ResourcesCompat.getDrawable(this@MainActivity.resources, R.drawable.btn_delete_profile, null)
                                fragment.confirmTextColor = ResourcesCompat.getColor(this@MainActivity.resources, R.color.btn_delete_profile_text, null)
                                fragment.setOnConfirm {
                                    showWeb(if (BrandingUtil.isGermanTenant) "https://privacy.example/hc/de/requests/new?ticket_form_id=360000037545" else "https://privacy.example/hc/da/requests/new?ticket_form_id=360000037545", title)
                                }
                                fragment.showNow(supportFragmentManager, null)
                            }
                            linkKey == "contactForm" && !item.link.isNullOrBlank() -> showWeb(item.webviewUrl!!, item.title)
                            linkKey == "changeConsent" -> {
                                // Signed-out users get no feedback here; the tap does nothing.
                                if (AppSettings.isLoggedIn) {
                                    addFragment(
                                        getMarketingConsentFragment(), R.id.viewContent, addToBackStack = true,
                                        animateFrom = R.anim.slide_from_right_in, animateTo = R.anim.slide_from_left_out,
                                        animatePopFrom = R.anim.slide_from_left_in, animatePopTo = R.anim.slide_from_right_out)
                                }
                            }
                            linkKey == "cookiesConsent" -> {
                                displayConsents()
                            }
                            else -> {
                                Toast.makeText(this@MainActivity, "Not Implemented", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
            // A load error in the menu goes back instead of leaving an empty screen.
            setOnError {
                back()
            }
        }
    }

    /**
     * By default the status bar text is light and the back button is not a cross; the
     * madSkalSpises page passes false to get dark status bar text.
     */
    private fun webFragment(url: String, title: String, lightStatusBarText: Boolean = true, showCrossBackButton: Boolean = false): WebFragment {
        return WebFragment().apply {
            this.lightStatusBarText = lightStatusBarText
            this.url = url
            this.title = title
            this.showCrossBackButton = showCrossBackButton
            setBackListener {
                back()
            }
            setHomeListener {
                handleHomeExternalLink()
            }
            // Leaflet destinations pass their catalog and page through App fields and then switch
            // the bottom tab, so the leaflet screen has to read those fields when it is selected.
            setGameEndListener { destination ->
                when (destination) {
                    is EndOfGameDestination.Home -> handleHomeExternalLink()
                    is EndOfGameDestination.LeafletOverview -> this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    is EndOfGameDestination.LeafletCatalog -> {
                        // The flag is set before the tab changes so the leaflet screen sees it
                        // when it opens.
                        App.categoryListFromGameBanner = true
                        App.catalogId = destination.catalogId
                        this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    }
                    is EndOfGameDestination.LeafletPage -> {
                        App.categoryPageFromGameBanner = true
                        App.catalogId = destination.catalogId
                        App.catalogPage = destination.page
                        this@MainActivity.binding.viewNavbar.selectedItemId = R.id.menu_navigation_leaflet
                    }
                    is EndOfGameDestination.PersonalizedOffers -> showCouponsList(CouponFilter.NONE)
                    is EndOfGameDestination.MembershipOffers -> showOffersGrid()
                    is EndOfGameDestination.Newsfeed -> showNewsFeedListFragment()
                }
            }
        }
    }

    /**
     * Adding a card opens the add screen with DIRECT_ADD set, and quitting the list goes back
     * through the activity's back handling.
     */
    private fun getCardsListFragment(): CardsListFragment = CardsListFragment().apply {
        setOnAddCardRequested {
            this@MainActivity.startActivity<AddCardActivity>("DIRECT_ADD" to true)
        }
        setOnQuitCardsListFragment {
            onBack()
        }
        setOnEnrollSuccess {
            showCardEnrollSuccessToast()
        }
    }

    /**
     * A missing intent or a missing STORE extra leaves the saved store as it was.
     */
    protected fun saveDefaultPrepickedStore(data: Intent?) {
        val store = data?.getSerializableExtra("STORE") as CPStorePickerStore?
        if (store != null) {
            AppSettings.setDefaultPrepickedStore(store)
        }
    }

}
