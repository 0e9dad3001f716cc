package dk.sg.cp.features.offers

import androidx.core.content.res.ResourcesCompat
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.extensions.customizeViewWithIconSupported
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import dk.sg.cp.helpers.BrandingUtil
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class OffersListFragment : BaseFragment<FragmentOffersBinding>(), OffersPresenterView,
    CouponsPresenterView, ShoppingListPresenterView, UserProfilePresenterView, GiftcardssPresenterView,
    PunchCardsPresenterView, GoldstampsPresenterView, BannerPresenterView, ClubsPresenterView,
    TimeCheckPresenterView, NewsFeedPresenterView, TranslationPresenterView, MembershipBarcodePresenterView,
    ComebackVauchersListPresenterView, CatalogView, SuggestionPresenterView, CategoriesPresenterView,
    LeafletsOrderPresenterView, RefundNotificationPresenterView {
    private var disclaimerSnackbar: Snackbar? = null

    private var isSearchActive = false


    /**
     * These flags live in the companion object, so they are shared by every instance of this
     * fragment and survive its recreation.
     */
    companion object {
        var animationGiftRequired: Boolean = true
        var animationMOffersRequired: Boolean = true
        var animationPOffersRequired: Boolean = true
        var animationPOffersClubsRequired: Boolean = true
    }

    // Drops the disclaimer on every keyboard toggle and re-shows it while searching.
    private fun registerKeyboardListener() {
        // Bound to viewLifecycleOwner, so the listener stops when the fragment's view is destroyed
        // and never touches a dead binding.
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(), viewLifecycleOwner
        ) {
            disclaimerSnackbar?.dismiss()
            disclaimerSnackbar = null
            // The reference is cleared before re-showing, so the dismissed snackbar is not reused.
            if (isSearchActive) updateDisclaimerState()
        }
    }

    /**
     * Shows the price disclaimer as an indefinite snackbar on the offers root until the user
     * accepts it. Once accepted, this returns at once and nothing further is shown.
     */
    private fun updateDisclaimerState() {
        if (AppSettings.homePriceDisclaimerAccepted) {
            return
        }

        // Any visible snackbar is dismissed first, so repeated calls replace the disclaimer rather
        // than stacking a second one.
        disclaimerSnackbar?.apply {
            if (isShown) this.dismiss()
        }

        // Weblate-branded screens read the text from runtime translations; other screens use the
        // bundled string resource.
        val info =
            if (BrandingUtil.isWeblateScreen()) {
                getTranslationValue("S52_Disclaimer")
            } else {
                getString(R.string.S52_Disclaimer)
            }
        disclaimerSnackbar = Snackbar.make(
            binding.fragmentOffersRoot, info, Snackbar.LENGTH_INDEFINITE
        )

        val dismiss =
            if (BrandingUtil.isWeblateScreen()) getTranslationValue("S52_Disclaimer_Dismiss")
            else getString(R.string.S52_Disclaimer_Dismiss)

        // The accept action stores the acceptance in AppSettings before dismissing, so later
        // keyboard toggles and calls return early instead of showing it again.
        disclaimerSnackbar?.customizeViewWithIconSupported(dismiss,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_info, null)) {
            AppSettings.homePriceDisclaimerAccepted = true
            disclaimerSnackbar?.dismiss()
            disclaimerSnackbar = null
        }

        disclaimerSnackbar?.show()
    }
}
