package dk.sg.cp.features.common

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.Category
import dk.sg.cp.R
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.ActivityOffersBinding
import dk.sg.cp.features.cards.CardsListPresenterView
import dk.sg.cp.features.catalogs.LeafletItemsPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.ui.CouponArticleNumbersFragment
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.features.mbo.MBOPresenterView
import dk.sg.cp.features.more.MorePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.UserProfilePresenterView
import dk.sg.cp.features.offers.ui.OffersCarouselView
import dk.sg.cp.features.search.SearchFiltersPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.stores.StoresPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import java.util.Locale
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity

open class MainActivity : BaseActivity<ActivityOffersBinding>(),
    ShoppingListPresenterView, MorePresenterView, CardsListPresenterView, UserProfilePresenterView,
    NewsFeedPresenterView, StoresPresenterView, LeafletItemsPresenterView, SuggestionPresenterView,
    SearchFiltersPresenterView, MBOPresenterView {
    
    companion object

    private var shoppingListItemsCount = 0
    private var lastNavbarVisibilityStatus = false

    ////////#Start Common UI methods

    private fun showFAQ() {
        // Like the other show methods, this sets the navbar visible and updates the cached flag
        // together.
        binding.viewNavbar.visibility = View.VISIBLE
        // The flag must be kept in step with the navbar visibility, or a later
        // changeNavbarVisibility(true) would wrongly return early.
        lastNavbarVisibilityStatus = true

        val articleConfiguration = ViewArticleActivity.builder()
            .withContactUsButtonVisible(false).config()

        // The category id string is parsed to a Long because the help center builder takes numeric
        // ids. A non-numeric value would throw NumberFormatException here.
        val list =
            listOf("360001520558").map { it.toLong() }

        HelpCenterActivity.builder()
            .withArticlesForCategoryIds(list)
            .withContactUsButtonVisible(false)
            .withShowConversationsMenuButton(false) // Removes conversations from the options menu in article view
            .show(this, articleConfiguration)
    }

    fun changeNavbarVisibility(visible: Boolean, withAnimation: Boolean = false) {
        // Returns early when the requested state is already applied, so repeated calls neither
        // restart the slide transition nor rewrite visibility. This is only reliable if every
        // direct visibility change also updates lastNavbarVisibilityStatus.
        if (lastNavbarVisibilityStatus == visible)
            return

        lastNavbarVisibilityStatus = visible

        if (withAnimation)
            // Must run before the visibility change: the delayed transition records the current
            // layout and animates the next change under the root, sliding the navbar from the
            // bottom edge.
            TransitionManager.beginDelayedTransition(binding.viewOffersScreenRoot as ViewGroup, Slide(Gravity.BOTTOM))
        binding.viewNavbar.visibility = if (visible) View.VISIBLE else View.GONE
    }


    ////////////////////////////////////////////////////////////////
    //
    //  SHOPPING LIST UI
    //
    ////////////////////////////////////////////////////////////////

    private fun showShoppingListShareFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(getShoppingListShareFragment(), R.id.viewContent, "SHARE_LIST", true)
    }


    //region Price reduction
    private fun showPriceReductionFragment() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getCPLocalPriceReductionFragment(),
            R.id.viewContent,
            "STACK_LPR",
            true
        )
    }

    //endregion


    private fun showOfferTerms() {
        showHelp(HelpScreen.m_offer_terms)
    }

    private fun showCouponTerms() {
        showHelp(HelpScreen.p_offer_terms)
    }

    private fun showPunchCardTerms(punchCard: CPPunchCard?) {
        showHelp(HelpScreen.app_terms)
    }


    private fun checkCardExistsAndShowOffer(
        offerId: String,
        typeCofferMode: Boolean = false,
        se: OffersCarouselView.SharedTransitionData? = null
    ) {
        // Delegates straight to showOffer with the same arguments.
        showOffer(offerId, typeCofferMode, se)
    }


    private fun showOffer(
        offerId: String,
        typeCofferMode: Boolean = false,
        se: OffersCarouselView.SharedTransitionData? = null
    ) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val offerDetailsFragment = offerDetailsFragment(offerId)

        // The shared-element path runs only when the setting allows it and the caller passed views
        // to pair. Otherwise it falls back to a plain slide-up animation.
        if (AppSettings.allowSharedElementAnimationToS43 && se != null) {

            // Transitions must be set on both fragments before the transaction commits, since the
            // fragment manager reads them at commit time.
            offerDetailsFragment.sharedElementEnterTransition = DetailsTransition()
            offerDetailsFragment.enterTransition = Fade()

            // The outgoing fragment, if any, fades out while the shared views move. With an empty
            // container there is nothing to fade.
            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            offerDetailsFragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                .beginTransaction()
                .addSharedElement(se.titleElement, "seOfferTitle")
                .addSharedElement(se.imageElement, "seOfferImage")
                .addSharedElement(se.priceLabelElement, "seOfferPrice")
                .addToBackStack("LIST")
                .replace(R.id.viewContent, offerDetailsFragment)
                .commit()
            return
        }

        // The four animations are enter, exit, popEnter and popExit. Passing 0 for popEnter leaves
        // the revealed fragment unanimated on back.
        addFragment(
            offerDetailsFragment, R.id.viewContent, "LIST", true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )
    }

    /**
     * Shared helper for detail screens. It sets up transitions but adds no shared elements, so
     * only the enter, exit and fade effects apply.
     */
    private fun showFragmentWithAnimation(fragment: Fragment, stackName: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true

        if (AppSettings.allowSharedElementAnimationToS43) {
            fragment.sharedElementEnterTransition = DetailsTransition()
            fragment.enterTransition = Fade()

            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            fragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                .beginTransaction()
                .addToBackStack(stackName)
                .replace(R.id.viewContent, fragment)
                .commitAllowingStateLoss()

            return
        }

        addFragment(
            fragment, R.id.viewContent, stackName, true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )

    }

    private fun showGoldstamp() {
        val fragment = goldStampBookletFragment()

        // Marks the gold stamp as clickable the first time the booklet is opened. Later calls
        // leave the setting unchanged.
        if (!AppSettings.isGoldStampClickable) AppSettings.isGoldStampClickable = true

        showFragmentWithAnimation(fragment, "PUNCH_CARD_LIST")
    }

    private fun showPunchCard(punchCard: CPPunchCard) {

        showFragmentWithAnimation(
            fragment = punchCardDetailsFragment(punchCard),
            stackName = "PUNCH_CARD_LIST"
        )
    }

    private fun showComebackvaucher(comebackVaucher: CPComebackVaucher) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val comebackVauchersDetailsFragment =
            comebackVaucherDetailsFragment(comebackVaucher)

        if (AppSettings.allowSharedElementAnimationToS43) {

            comebackVauchersDetailsFragment.sharedElementEnterTransition = DetailsTransition()
            comebackVauchersDetailsFragment.enterTransition = Fade()

            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            comebackVauchersDetailsFragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                .beginTransaction()
                .addToBackStack("STACK_COMEBACK_VAUCHERS_DETAILS")
                .replace(R.id.viewContent, comebackVauchersDetailsFragment)
                .commit()
            return
        }

        addFragment(
            comebackVauchersDetailsFragment, R.id.viewContent, "STACK_COMEBACK_VAUCHERS_DETAILS",
            true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )
    }

    private fun showCoupon(coupon: CPCoupon, couponFilter: CouponFilter) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val couponDetailsFragment =
            couponDetailsFragment(coupon, couponFilter)

        if (AppSettings.allowSharedElementAnimationToS43) {

            couponDetailsFragment.sharedElementEnterTransition = DetailsTransition()
            couponDetailsFragment.enterTransition = Fade()

            supportFragmentManager.findFragmentById(R.id.viewContent)?.exitTransition = Fade()
            couponDetailsFragment.sharedElementReturnTransition = DetailsTransition()

            supportFragmentManager
                .beginTransaction()
                .addToBackStack("COUPON_DETAILS")
                .replace(R.id.viewContent, couponDetailsFragment)
                .commit()
            return
        }

        addFragment(
            couponDetailsFragment, R.id.viewContent, "COUPON_DETAILS", true,
            R.anim.slide_from_bottom_in, R.anim.empty_animation, 0, R.anim.slide_from_bottom_out
        )
    }


    private fun couponArticleNumbersFragment(coupon: CPCoupon): CouponArticleNumbersFragment {
        val fragment = CouponArticleNumbersFragment.newInstance(coupon)
        // The fragment's back action goes through the activity's onBack, so the activity's own
        // back handling applies.
        fragment.setOnBack(onBack = { onBack() })
        return fragment
    }

    private fun showArticleNumbers(coupon: CPCoupon) {

        val couponArticleNumbersFragment = couponArticleNumbersFragment(coupon)

        // The article-number list hides the navbar. The flag is cleared as well, so a later
        // changeNavbarVisibility(true) will show the navbar again.
        binding.viewNavbar.visibility = View.GONE
        lastNavbarVisibilityStatus = false

        addFragment(
            couponArticleNumbersFragment, R.id.viewContent,
            "LIST", true,
            R.anim.slide_from_right_in, R.anim.slide_from_left_out,
            R.anim.slide_from_left_in, R.anim.slide_from_right_out
        )

    }

    protected fun showMore(resetStack: Boolean = false, autoOpenLinkKey: String? = null) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val fragment = moreFragment(autoOpenLinkKey)
        // With resetStack, the More screen is set as the container's content without a back-stack
        // entry. Otherwise it is pushed under the "More" name with horizontal slide animations.
        if (resetStack)
            setFragment(null, R.id.viewContent, fragment, false)
        else
            addFragment(
                fragment,
                R.id.viewContent,
                "More",
                true,
                R.anim.slide_from_right_in,
                R.anim.slide_from_left_out,
                R.anim.slide_from_left_in,
                R.anim.slide_from_right_out
            )
    }

    fun showWeb(
        url: String,
        title: String,
        lightStatusBarText: Boolean = true,
        showCrossBackButton: Boolean = false
    ) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            webFragment(
                url,
                title,
                lightStatusBarText,
                showCrossBackButton
            ),
            R.id.viewContent,
            "LIST",
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showNotificationSettings() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        // A null stack name still adds a back-stack entry, but it cannot be popped by name.
        addFragment(
            getNotificationSettingsFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showChat() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getChatFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showArticle(title: String, content: String) {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        val articleFragment = articleFragment(title, content)
        addFragment(
            articleFragment,
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showVideo() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getVideoArticlesFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showMembershipBarcode() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getMembershipBarcodeFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showClubSettings() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getClubSettingsFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun showCardsOrAddCard() {
        // Without any stored cards, the user goes to the add-card flow instead of an empty list.
        if (AppSettings.hasCards) {
            showCards()
        } else {
            startAddCard()
        }
    }


    private fun showCards() {
        binding.viewNavbar.visibility = View.VISIBLE
        lastNavbarVisibilityStatus = true
        addFragment(
            getCardsListFragment(),
            R.id.viewContent,
            null,
            true,
            R.anim.slide_from_right_in,
            R.anim.slide_from_left_out,
            R.anim.slide_from_left_in,
            R.anim.slide_from_right_out
        )
    }

    private fun addMOfferToShoppingList(offer: CPMembershipOffer, itemListName: String) {
        addOfferToShoppingList(offer, Category.M_OFFERS)

        // Only membership offers added this way send an add event. P offers are added without
        // logging.
        EventLogger.sendAddEvent(offer, itemListName)
    }

    private fun addPOfferToShoppingList(offer: CPMembershipOffer) {
        addOfferToShoppingList(offer, Category.P_OFFERS)
    }

    private fun addOfferToShoppingList(offer: CPMembershipOffer, category: Category) {

        // requireTitle is called before anything is added, so an offer without a title fails here,
        // before the confirmation is shown.
        val offerName = offer.requireTitle()
        var itemList = category.code
        // For brands that need a language header, the list name gets the app language appended
        // with its first letter upper-cased using the root locale. For example, a code "M" with
        // language "da" gives "MDa". With no language set, the code stays unchanged.
        if (BrandingUtil.requiresLangHttpHeader()) {
            val language = AppSettings.nettoAppLang ?: ""
            itemList = itemList + language.capitalize(Locale.ROOT)
        }
        val hasPOffer: Boolean = category == Category.P_OFFERS

        // The confirmation's cancel callback undoes the add. It removes by offer id, and passes an
        // empty string when the id is null.
        showAddOfferConfirmation(offerName, hasPOffer, fun() {
            // cancel added item
            removeItemFromShoppingList(offer.id ?: "", offerName)
        })

        // The position passed is one past the currently known item count. For example, with 3
        // items the new item goes in as 4.
        shoppingListPresenter.addOfferToShoppingList(offer, itemList, shoppingListItemsCount + 1)
    }
}
