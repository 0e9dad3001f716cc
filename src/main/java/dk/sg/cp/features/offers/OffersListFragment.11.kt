package dk.sg.cp.features.offers

import android.os.Bundle
import androidx.core.os.bundleOf
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.api.CPBanner
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.cards.AddCardActivity
import dk.sg.cp.features.cards.ui.RegisterCardInfoSheetFragment
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.clubs.ui.ActivateBilliesSheetFragment
import dk.sg.cp.features.clubs.ui.ActivateFFDSSheetFragment
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.offers.home.HomeItem
import dk.sg.cp.features.offers.home.HomeItemType
import dk.sg.cp.features.offers.home.HomeListAdapter
import dk.sg.cp.features.offers.ui.NotLoggedInSheetFragment
import dk.sg.cp.features.offers.ui.OffersCarouselView
import dk.sg.cp.features.offers.ui.SignupBottomSheetDialogFragment
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.support.v4.startActivity

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView,
    CouponsPresenterView, ShoppingListPresenterView, UserProfilePresenterView,
    GiftcardssPresenterView, PunchCardsPresenterView, GoldstampsPresenterView,
    BannerPresenterView, ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView,
    TranslationPresenterView, MembershipBarcodePresenterView,
    ComebackVauchersListPresenterView, CatalogView, SuggestionPresenterView,
    CategoriesPresenterView, LeafletsOrderPresenterView, RefundNotificationPresenterView {

    private lateinit var homeListAdapter: HomeListAdapter
    private var onOfferSelected: ((CPMembershipOffer, OffersCarouselView.SharedTransitionData?) -> Unit) =
        { _, _ -> }
    private var onCouponSelected: ((CPCoupon, CouponFilter?) -> Unit) = { _, _ -> }
    private var onPunchCardSelected: ((CPPunchCard) -> Unit) = { _ -> }
    private var onGoldstampSelected: (() -> Unit) = {}
    private var categories: List<CPShoppingListCategory>? = null

    private fun showCoupon(coupon: CPCoupon, couponFilter: CouponFilter) {
        // Logged-out users get the signup sheet; logged-in users open the coupon directly when the
        // branding skips the card check or they already have a card, otherwise they are asked to
        // register one.
        if (AppSettings.isLoggedIn) {
            if (BrandingUtil.isCheckCardsNOTRequired()) {
                onCouponSelected.invoke(coupon, couponFilter)
                return
            }
            if (AppSettings.hasCards) {
                onCouponSelected.invoke(coupon, couponFilter)
                return
            }

            showRegisterCard(BrandingUtil.isChangeNoCardText())
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showGoldStamp() {
        if (AppSettings.isLoggedIn) {
            // Here the card requirement is tied to isShowStoreBox rather than
            // isCheckCardsNOTRequired, so gold stamps follow a different branding switch from
            // coupons and offers.
            if (!BrandingUtil.isShowStoreBox()) {
                onGoldstampSelected.invoke()
                return
            }

            if (AppSettings.hasCards) {
                onGoldstampSelected.invoke()
                return
            }

            showRegisterCard()
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showPunchCard(punchCard: CPPunchCard) {
        if (AppSettings.isLoggedIn) {
            if (BrandingUtil.isCheckCardsNOTRequired()) {
                onPunchCardSelected.invoke(punchCard)
                return
            }
            if (AppSettings.hasCards) {
                onPunchCardSelected.invoke(punchCard)
                return
            }

            showRegisterCard()
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showOffer(offer: CPMembershipOffer, se : OffersCarouselView.SharedTransitionData) {
        if (AppSettings.isLoggedIn) {
            if (BrandingUtil.isCheckCardsNOTRequired()) {
                onOfferSelected.invoke(offer, se)
            } else if (AppSettings.hasCards) {
                onOfferSelected.invoke(offer, se)
            } else {
                showRegisterCard()
            }

            // The click is logged for every logged-in tap, even when the register-card sheet is
            // shown instead of the offer.
            EventLogger.sendClickOrDetailEvent(offer, "home_screen > offer > membership_offers")
        } else {
            showSignupSheetOffer()
        }
    }

    private fun showRegisterCard(alter: Boolean = false) {
        val bottomFragment = RegisterCardInfoSheetFragment()
        // The sheet reads "TEXT_REGULATION" to choose its copy; alter selects "ALTER_TEXT",
        // otherwise "REGULAR_TEXT", so coupons can show a different no-card message from offers
        // and punch cards.
        bottomFragment.arguments = bundleOf("TEXT_REGULATION" to if (alter) "ALTER_TEXT" else "REGULAR_TEXT")
        bottomFragment.onConfirm = {
            bottomFragment.dismiss()
            startActivity<AddCardActivity>("DIRECT_ADD" to true)
        }
        bottomFragment.onCancel = {
            bottomFragment.dismiss()
        }
        // With no attached activity the sheet is silently not shown.
        activity?.let {
            bottomFragment.show(it.supportFragmentManager, "dsh")
        }
    }

    private fun showSignupSheetOffer() {
        // The branding flag picks which logged-out sheet is shown; both dismiss, open the login
        // screen and finish the host activity so back does not return to this screen.
        if (BrandingUtil.isShowLangPicker()) {
            val bottomFragment = NotLoggedInSheetFragment()
            bottomFragment.onUpdate = {
                bottomFragment.dismiss()
                startActivity<CPLoginScreen>()
                getActivity()?.finish()
            }
            bottomFragment.onCancel = {
                bottomFragment.dismiss()
            }
            activity?.let {
                bottomFragment.show(it.supportFragmentManager,"dsh")
            }
        } else {
            val bottomFragment = SignupBottomSheetDialogFragment()
            bottomFragment.onSignupNow = {
                bottomFragment.dismiss()
                startActivity<CPLoginScreen>()
                activity?.finish()
            }
            bottomFragment.onSignupLater = {
                bottomFragment.dismiss()
            }
            activity?.let {
                bottomFragment.show(it.supportFragmentManager,"dsh")
            }
        }
    }

    private fun refreshCardSpecificVisibility() {
        // Counts as signed in only when logged in and at least one card is registered; a logged-in
        // user without cards still gets the no-card item when cards are required.
        val isSignedIn: Boolean = AppSettings.isLoggedIn && AppSettings.hasCards

        val isCheckCardsRequired = !BrandingUtil.isCheckCardsNOTRequired()

        // Adds the no-card item only when the branding requires cards and the user lacks them; in
        // every other case it is removed, so repeated calls keep at most one.
        if (isCheckCardsRequired && !isSignedIn) {
            homeListAdapter.addOrUpdateHomeItem(HomeItem(HomeItemType.VIEW_TYPE_NO_CARD))
        } else {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_NO_CARD)
        }

        // Rebind card-dependent items that are currently shown
        val couponsHolderPos = homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS)
        // getItemPosition returns -1 when the item is absent, so only rows currently in the list
        // are rebound after the card state changes.
        if (couponsHolderPos != -1) {
            homeListAdapter.notifyItemChanged(couponsHolderPos)
        }

        val personalizeOffersHolderPos =
            homeListAdapter.getItemPosition(HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS)
        if (personalizeOffersHolderPos != -1) {
            homeListAdapter.notifyItemChanged(personalizeOffersHolderPos)
        }
    }

    private fun showGameBanner(banner: CPBanner) {
        // Game banners use the same store-box rule as gold stamps: without store box they always
        // open, with it a registered card is needed.
        if (!BrandingUtil.isShowStoreBox()) {
            showWebBanner(banner)
            return
        }

        if (AppSettings.hasCards) {
            showWebBanner(banner)
        } else {
            showRegisterCard()
        }

    }

    private fun showWebBanner(banner: CPBanner) {
        // Banners without meta content open nothing.
        val metaContent = banner.metaContent ?: return

        // linkKey is lowercased before matching, so every constant branch is lowercased too; an
        // unknown key falls through to an empty title.
        val title: String = when (metaContent.linkKey.lowercase()) {
            "webview" -> {
                // Matching is case-insensitive, and null categories count as not a game banner
                // because the safe call yields null, which is not equal to true.
                val isGameBanner = metaContent.categories?.any { it.equals("gameBanner", true) } == true
                if (isGameBanner) {
                    getTranslationValue("Game_Screen_Title")
                } else metaContent.webviewTitle.orEmpty()
            }
            "madSkalSpises".lowercase() -> {
                getTranslationValue("FWF_Screen_Title")
            }
            "foetexUdAfHuset".lowercase() -> {
                getTranslationValue("WebTitle_foetexUdAfHuset")
            }
            "foetexDk".lowercase() -> {
                getTranslationValue("WebTitle_foetexDk")
            }
            "bilkaDk".lowercase() -> {
                getTranslationValue("WebTitle_bilkaDk")
            }
            "bilkaToGo".lowercase() -> {
                getTranslationValue("WebTitle_bilkaToGo")
            }
            "bilkaMadUdAfHuset".lowercase() -> {
                getTranslationValue("WebTitle_bilkaMadUdAfHuset")
            }
            "nettoFeedback".lowercase() -> {
                getTranslationValue("WebTitle_nettoFeedback")
            }
            "fotexRecipeUniverse".lowercase() -> {
                getTranslationValue("WebTitle_fotexRecipeUniverse")
            }
            else -> ""
        }

        (activity as MainActivity).showWeb(metaContent.webviewUrl.orEmpty(), title, false)
    }

    private fun showConfirmPopup(clubName: String) {
        val dialog = CommonYesNoDialog()
        if (BrandingUtil.isShowLangPicker()) {
            val bundle = Bundle()
            // Passes a 16f value under "text" to the dialog only for brandings with the language
            // picker.
            bundle.putFloat("text", 16f)
            dialog.arguments = bundle
        }
        dialog.cancelBtnVisible = false
        // S153_Title and S153_Description are format strings; the club name fills their
        // placeholder.
        dialog.titleStr = String.format(
            getTranslationValue("S153_Title"),
            clubName
        )
        dialog.messageStr = String.format(
            getTranslationValue("S153_Description"),
            clubName
        )
        dialog.confirmButtonStr = getTranslationValue("S153_Okay")

        dialog.onConfirm = { dialog.dismissAllowingStateLoss() }
        // showNow shows the dialog synchronously, and dismissAllowingStateLoss on confirm avoids a
        // crash if state was already saved.
        activity?.let { dialog.showNow(it.supportFragmentManager, null) }
    }

    private fun showActivateFFDSDialog() {
        val bottomFragment = ActivateFFDSSheetFragment()
        bottomFragment.onConfirm = {
            bottomFragment.dismiss()
            showConfirmFFDSPopup()
        }
        bottomFragment.onCancel = {
            bottomFragment.dismiss()
        }
        activity?.let {
            bottomFragment.show(it.supportFragmentManager,"dsh")
        }
    }

    private fun showActivateBilliesDialog() {
        val bottomFragment = ActivateBilliesSheetFragment()
        bottomFragment.onConfirm = {
            bottomFragment.dismiss()
            showConfirmPopup("Billies Bedste Børneklub")
        }
        bottomFragment.onCancel = {
            bottomFragment.dismiss()
        }

        activity?.let {
            bottomFragment.show(it.supportFragmentManager,"dsh")
        }
    }

    private fun showConfirmFFDSPopup() {
        val dialog = CommonYesNoDialog()
        if (BrandingUtil.isShowLangPicker()) {
            val bundle = Bundle()
            bundle.putFloat("text", 16f)
            dialog.arguments = bundle
        }
        dialog.cancelBtnVisible = false
        // Same dialog as showConfirmPopup but without formatting, so the texts are shown as stored
        // without a club name filled in.
        dialog.titleStr = getTranslationValue("S153_Title")
        dialog.messageStr = getTranslationValue("S153_Description")
        dialog.confirmButtonStr = getTranslationValue("S153_Okay")

        dialog.onConfirm = { dialog.dismissAllowingStateLoss() }
        activity?.let { dialog.showNow(it.supportFragmentManager, null) }
    }

    fun updateMembershipOffersVisibility(visible: Boolean) {
        // Only hides; passing true does not re-add the membership offers item.
        if (!visible) {
            homeListAdapter.removeHomeItem(HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS)
        }
    }
}
