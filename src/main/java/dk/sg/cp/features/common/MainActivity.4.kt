package dk.sg.cp.features.common

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.elrilix.sdk.publicationviewer.paged.PagedPublicationFragment
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.ext.isTypeCOffer
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.CardsListFragment
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.cards.ui.AddCardSuccessFragment
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.catalogs.PublicationsDataClass
import dk.sg.cp.features.customerservice.ui.ArticleFragment
import dk.sg.cp.features.customerservice.ui.FAQFragment
import dk.sg.cp.features.customerservice.ui.VideoArticlesFragment
import dk.sg.cp.features.email.ui.EmailVerificationActivity
import dk.sg.cp.features.go.ui.AgeVerificationSuccessFragment
import dk.sg.cp.features.mbo.MBODataClass
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.moneyback.ui.MoneyBackFragment
import dk.sg.cp.features.moneyback.ui.RefundFragment
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.ImageViewFragment
import dk.sg.cp.features.offers.OffersDetailsFragment
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.receipts.ui.ReceiptsRefundFragment
import dk.sg.cp.features.sag.ui.SAGSlideInBottomSheetFragment
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.ui.ShoppingListShareFragment
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.features.web.ui.WebFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil
import dk.sg.cp.helpers.S38Helper
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity

open class MainActivity : BaseActivity<ActivityOffersBinding>(), ShoppingListPresenterView,
    MorePresenterView, CardsListPresenterView, UserProfilePresenterView, NewsFeedPresenterView, StoresPresenterView, LeafletItemsPresenterView,
    SuggestionPresenterView, SearchFiltersPresenterView, MBOPresenterView {

    companion object

    private var isAgeVerificationFlow = false

    private val stack = mutableListOf<Int>()

    private var lastNavbarVisibilityStatus = false

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val frg = supportFragmentManager.findFragmentById(R.id.viewContent)

        try {
            // A BaseFragment that reports it supports back handling takes priority over every
            // type-specific branch below.
            if (frg is BaseFragment && frg.supportsBackHandling()) {
                frg.onBackPressed()
            } else if (frg is CardsListFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is ImageViewFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is ReceiptsRefundFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is MoneyBackFragment || frg is RefundFragment) {
                // Each named entry is popped inclusively, so the refund flow unwinds past the
                // receipts screens. These pops are asynchronous and are only queued here.
                supportFragmentManager.popBackStack("RECEIPTS_REFUND", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.popBackStack("STACK_RECEIPT_DETAILS", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                supportFragmentManager.popBackStack("RECEIPTS_RECEIPTS", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else if (frg is AddCardSuccessFragment) {
                // Two immediate pops drop the success screen and the screen beneath it, so back
                // does not land on the finished add-card flow.
                supportFragmentManager.popBackStackImmediate()
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is OffersDetailsFragment) {
                // Going back from offer details switches to the home tab by selecting it, not by
                // popping the back stack.
                binding.viewNavbar.selectedItemId = R.id.menu_navigation_home
            } else if (frg is ShoppingListShareFragment) {
                binding.viewNavbar.selectedItemId =
                    R.id.menu_navigation_shoppinglist
            } else if (frg is FAQFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is ArticleFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is VideoArticlesFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is WebFragment) {
                supportFragmentManager.popBackStackImmediate()
            } else if (frg is AgeVerificationSuccessFragment) {
                // The age verification flow ends here, so the flag is cleared before the screen is
                // popped.
                isAgeVerificationFlow = false
                supportFragmentManager.popBackStackImmediate()
            } else if (supportFragmentManager.backStackEntryCount > 2 && supportFragmentManager.getBackStackEntryAt(
                    supportFragmentManager.backStackEntryCount - 2
                ).name == "More"
            ) {
                supportFragmentManager.popBackStackImmediate()
            } else if (supportFragmentManager.backStackEntryCount > 1) {
                if (frg is PagedPublicationFragment) {
                    // A pop while a paged publication is showing may throw. The failure is logged
                    // so the navbar update below still runs.
                    runCatching {
                        supportFragmentManager.popBackStackImmediate()
                    }.onFailure {
                        EventLogger.logError(it)
                    }
                } else {
                    supportFragmentManager.popBackStackImmediate()
                }
                // If only the offers list is left after the pop, the home tab is selected directly
                // and no tab history is needed.
                if (supportFragmentManager.backStackEntryCount == 1 && supportFragmentManager.getBackStackEntryAt(
                        0
                    ).name == "OffersListFragment"
                ) {
                    binding.viewNavbar.selectedItemId =
                        R.id.menu_navigation_home

                } else {
                    try {
                        // The tab history keeps the current tab last, so the entry before it is
                        // the tab to show again. It is removed from the list as it is read. With
                        // fewer than two entries, removeAt throws IndexOutOfBoundsException, which
                        // is handled below.
                        val mi = binding.viewNavbar.menu.findItem(stack.removeAt(stack.size - 2))
                        // Home is never checked by hand here, so its item is not marked without
                        // selecting it.
                        if (mi.itemId != R.id.menu_navigation_home) {
                            mi.isChecked = true
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        // With no tab history, the app falls back to home unless home or the
                        // leaflet tab is already selected.
                        if (binding.viewNavbar.selectedItemId != R.id.menu_navigation_home && binding.viewNavbar.selectedItemId != R.id.menu_navigation_leaflet)
                            binding.viewNavbar.selectedItemId =
                                R.id.menu_navigation_home
                    }
                }
            } else if (supportFragmentManager.backStackEntryCount == 1 && supportFragmentManager.getBackStackEntryAt(
                    0
                ).name == "OffersListFragment"
            ) {
                //show snackbar
                if (closeAppSnackbar == null) {
                    closeAppSnackbar =
                        Snackbar.make(
                            binding.viewOffersScreenRoot,
                            getString(R.string.Common_CloseConfirmation),
                            Snackbar.LENGTH_LONG
                        )
                    closeAppSnackbar?.customizeView(null)
                    val callback: BaseTransientBottomBar.BaseCallback<Snackbar> =
                        object : Snackbar.Callback() {
                            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                // Clearing the reference on dismiss means a press after the
                                // snackbar times out asks for confirmation again instead of
                                // closing the app.
                                closeAppSnackbar = null
                            }
                        }
                    closeAppSnackbar?.addCallback(callback)
                    closeAppSnackbar?.show()
                } else {
                    finish()
                }
            } else {
                binding.viewNavbar.selectedItemId =
                    R.id.menu_navigation_home
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any navigation failure falls back to the platform's default back behaviour.
            super.onBackPressed()
        }
    }

    protected open fun onBack() {
        onBackPressed()
    }

    open fun configure() {
        navigateToTargetFragment()
        // The tab history is cleared after navigating to the target fragment, so back history
        // starts fresh from the configured screen.
        stack.clear()
        val isWeblate = BrandingUtil.isWeblateScreen
        if (isWeblate) {
            setTranslations()
        }
    }

    private var closeAppSnackbar: Snackbar? = null

    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfoTask: Task<AppUpdateInfo>? = null

    private fun startAddCard() {
        AnkoInternals.internalStartActivity(
            this,
            AddCardActivity::class.java,
            arrayOf("FROM_MORE" to true)
        )
    }

    /**
     * Method that initializes and returns an instance of the offers fragment with all the defined listeners
     */
    private fun getOffersFragment(): OffersListFragment {

        return OffersListFragment().apply {
            setOnOfferSelected { offer, sharedTransitionData ->
                checkCardExistsAndShowOffer(offer.id ?: "n/a", offer.isTypeCOffer(), sharedTransitionData)
            }
            setOnCouponSelected { coupon, couponFilter ->
                showCoupon(coupon, couponFilter)
            }
            setOnPunchCardSelected { punchCard ->
                showPunchCard(punchCard)
            }
            setOnGoldstampSelected {
                showGoldstamp()
            }
            setOnQuitOffersListFragment {
                finish()
            }
            setOnShowAllOffers {
                showOffersGrid()
            }
            setOnShowAllCoupons {
                showCouponsList(it)
            }
            setOnShowAllPunchCards {
                showPunchCardList()
            }
            setOnMore {
                showMore()
            }
            setOnUpdateCards {
                showCards()
            }
            setOnAddToShoppingList { offer, itemView ->
                addMOfferToShoppingList(offer, itemView)
            }
            setOnNoCardsButton {
                AnkoInternals.internalStartActivity(
                    this@MainActivity,
                    AddCardActivity::class.java,
                    arrayOf("DIRECT_ADD" to true)
                )
            }
            setOnCouponActivated {
                addCouponToShoppingList(it)
            }
            setOnCouponDeactivated {
                showCouponDeactivationConfirmation(it)
            }
            setOnFindStoreActivated {
                // German-login users get the embedded store search page. Otherwise, a page opens
                // only when the language picker is enabled, and in all other cases the tap does
                // nothing.
                if (BrandingUtil.isFromGermanLogin) {
                    showWeb(
                        "https://stores.example/marktsuche-embedded/",
                        "Marktsuche"
                    )
                } else if (BrandingUtil.isShowLangPicker) {
                    showWeb(
                        S38Helper.getS38Url(),
                        this@MainActivity.getString(R.string.S40_BottomNavigationFindStoreTitle)
                    )
                }
            }
            setOnShowReceipts {
                binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
            }
            setOnSagEntrance {
                // When the required identity claims are already verified, the flow opens at once.
                // Otherwise a bottom sheet asks for confirmation first.
                if (JwtUtil.checkMitOrNemIdClaimsArePresentAndVerified()) {
                    openSagStartScreen(false)
                } else {
                    SAGSlideInBottomSheetFragment().run {
                        setOnConfirm {
                            dismiss()
                            openSagStartScreen(false)
                        }
                        setOnCancel {
                            dismiss()
                        }
                        show(supportFragmentManager, "SAGSlideInBottomSheetFragment")
                    }
                }
            }
            setOnPunchCardActivated { pc ->
                addPunchCardToShoppingList(pc)
            }
            setOnPunchCardDeactivated { pc ->
                removePunchCardFromShoppingList(pc)
            }
            setOnTenant {
                if (it) {
                    binding.germanOverlay.visibility = View.VISIBLE
                    binding.germanOverlay.bringToFront()
                } else
                    binding.germanOverlay.visibility = View.GONE
            }
            // This starts an immediate update from the stored update info, using 10001 as the
            // activity request code. The response version is saved only when the call does not
            // throw.
            setOnSoftUpdate { version ->
                try {
                    // result throws while the task is unfinished or failed. The !! throws if no
                    // task exists, and a null manager makes the call do nothing.
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfoTask?.result!!,
                        AppUpdateType.IMMEDIATE,
                        this@MainActivity,
                        10001
                    )
                    AppSettings.setSoftUpdateLatestResponseVersion(version)
                } catch (e: Exception) {
                    // Only RuntimeExecutionException and IllegalStateException are logged. Other
                    // exceptions are caught and ignored.
                    when (e) {
                        is RuntimeExecutionException -> {
                            e.printStackTrace()
                            Log.d("REZ", Unit.toString())
                        }
                        is IllegalStateException -> {
                            e.printStackTrace()
                            Log.d("REZ", Unit.toString())
                        }
                    }
                }
            }
            // This replaces the identical listener registered earlier in this block.
            setOnShowReceipts {
                binding.viewNavbar.selectedItemId = R.id.menu_navigation_receipts
            }
            setOnMyStoreSelected { store ->
                showMyStoreSelectedClick(store)
            }
            setOnShowLPR { _ ->
                showPriceReductionFragment()
            }
            setOnSeeAllNewsFeed {
                showNewsFeedListFragment()
            }
            setOnNewsFeedSelected { newsFeed ->
                showNewsFeedDetailFragment(newsFeed)
            }
            setOnNewsVideoPlay { newsFeed ->
                EventLogger.logStellarEvent(
                    "NewsOpened",
                    mutableMapOf("name" to newsFeed.titleTxt, "offerId" to ""),
                    true
                )
                EventLogger.logEmarsysEvent(
                    "newsArticleOpened",
                    mutableMapOf(Pair("pmrid", ""), Pair("title", newsFeed.titleTxt))
                )
                showNewsFeedVideoFragment(newsFeed.videoUrl)
            }
            setOnCombackVaucherSelected { comebackVaucher ->
                showComebackvaucher(comebackVaucher)
            }
            setOnSeeAllComebackVauchers {
                showComebackVauchersList()
            }
            setItemClickListener { publication ->
                PublicationsDataClass.setCurrentPublication(publication)
                // Here this refers to the new OffersListFragment being configured, so its name is
                // passed on.
                showCatalogPagesFragment(this.name)
            }
            setOnUserDeltetedError { err ->
                initiateAccountDeletation(err.message ?: "", err.errorTraceId ?: "")
            }
            setOnMostBoughtOffersList {
                showMostBoughtOffersListFragment()
            }
            setOnAddProductToShopping {
               addMBOProductToShoppingList(it)
            }
            setOnSelectProductInfo {
                MBODataClass.setCurrentProductOffer(it)
                showMostBoughtOffersDetailFragment()
            }
            setOnShowEmailVerification {
                if (AppSettings.isLoggedIn) {
                    this@MainActivity.startActivity<EmailVerificationActivity>()
                    overridePendingTransition(R.anim.slide_from_bottom_in, R.anim.slide_from_right_out)
                    // The activity closes once email verification opens, so back will not return
                    // to this screen. This happens only for logged-in users.
                    finish()
                }
            }
            setOnProductLocation { product ->
                startIndoorMapActivity(product)
            }
            // This check runs once, when the fragment is built. It reads the german overlay's
            // visibility at that moment, not later changes made by the tenant listener.
            if (AppSettings.isCanaryUser) {
                binding.canaryOverlay.visibility = View.VISIBLE
                binding.canaryOverlay.bringToFront()
                if (binding.germanOverlay.visibility == View.VISIBLE) {
                    // When the german overlay is showing, the canary overlay gets a larger top
                    // padding of 24 instead of 1, so the two overlays do not overlap.
                    binding.canaryOverlay.setPadding(
                        pix(10F),
                        pix(24F),
                        pix(10F),
                        pix(2F)
                    )
                } else {
                    binding.canaryOverlay.setPadding(
                        pix(10F),
                        pix(1F),
                        pix(10F),
                        pix(2F)
                    )
                }
            } else {
                binding.canaryOverlay.visibility = View.GONE
            }
        }
    }
}
