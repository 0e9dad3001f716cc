package dk.sg.cp.features.offers

import dk.sg.cp.BaseFragment
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CPNewsFeed
import dk.sg.cp.api.CPNewsMyStore
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.databinding.FragmentOffersBinding
import dk.sg.cp.features.banners.BannerPresenterView
import dk.sg.cp.features.catalogs.CatalogView
import dk.sg.cp.features.catalogs.LeafletsOrderPresenterView
import dk.sg.cp.features.clubs.ClubsPresenterView
import dk.sg.cp.features.comebackvauchers.ComebackVauchersListPresenterView
import dk.sg.cp.features.comebackvauchers.model.CPComebackVaucher
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.CouponsListPresenter
import dk.sg.cp.features.coupons.CouponsPresenterView
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.gifts.GiftcardssPresenterView
import dk.sg.cp.features.goldstamps.GoldstampsPresenter
import dk.sg.cp.features.goldstamps.GoldstampsPresenterView
import dk.sg.cp.features.membershipbarcode.ui.MembershipBarcodePresenterView
import dk.sg.cp.features.newsfeed.NewsFeedPresenterView
import dk.sg.cp.features.punchcards.PunchCardsPresenter
import dk.sg.cp.features.punchcards.PunchCardsPresenterView
import dk.sg.cp.features.refund.RefundNotificationPresenterView
import dk.sg.cp.features.shoppinglist.CategoriesPresenterView
import dk.sg.cp.features.shoppinglist.ShoppingListPresenter
import dk.sg.cp.features.shoppinglist.ShoppingListPresenterView
import dk.sg.cp.features.shoppinglist.v2.SuggestionPresenterView
import dk.sg.cp.features.timestamp.TimeCheckPresenterView
import dk.sg.cp.features.translation.TranslationPresenterView
import moxy.presenter.InjectPresenter

// Offers list screen. Holds the injected presenters and the callback properties
// that the hosting screen sets to react to user actions.
class OffersListFragment : BaseFragment<FragmentOffersBinding>(),
    OffersPresenterView, CouponsPresenterView, ShoppingListPresenterView, UserProfilePresenterView,
    GiftcardssPresenterView, PunchCardsPresenterView, GoldstampsPresenterView, BannerPresenterView,
    ClubsPresenterView, TimeCheckPresenterView, NewsFeedPresenterView, TranslationPresenterView,
    MembershipBarcodePresenterView, ComebackVauchersListPresenterView,
    CatalogView, SuggestionPresenterView, CategoriesPresenterView,
    LeafletsOrderPresenterView, RefundNotificationPresenterView {

    /**
     * Moxy creates and binds these presenters, so they are only usable after the fragment's own
     * creation has run; touching one earlier throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var couponsPresenter: CouponsListPresenter

    @InjectPresenter
    lateinit var punchCardsPresenter: PunchCardsPresenter

    @InjectPresenter
    lateinit var goldstampsPresenter: GoldstampsPresenter

    /**
     * The presenter holding the main offers state; the other injected presenters each feed one
     * section of the same screen through the view interfaces this class implements.
     */
    @InjectPresenter
    lateinit var offersPresenter: OffersListPresenter

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter
    /**
     * Every callback starts as a no-op, so the fragment can fire any of them before the host
     * assigns it without a null check; an action whose callback is never set is silently dropped.
     */
    var onCouponActivated: ((CPCoupon) -> Unit) = { _ -> }
    var onCouponDeactivated: ((CPCoupon) -> Unit) = { _ -> }
    var onFindStoreActivated: (() -> Unit) = {}
    var onPunchCardSelected: ((CPPunchCard) -> Unit) = {}
    var onGoldstampSelected: (() -> Unit) = {}
    var onQuitOffersListFragment: (() -> Unit) = {}
    var onShowAllOffers: (() -> Unit) = {}
    var onShowAllCoupons: ((CouponFilter) -> Unit) = {}
    var onShowAllPunchCards: (() -> Unit) = {}
    /**
     * The String is passed through unchanged with the offer; the host decides what it means when
     * adding to the shopping list.
     */
    var onAddToShoppingList: ((CPMembershipOffer, String) -> Unit) = { _: CPMembershipOffer, _: String -> }
    var onMore: (() -> Unit) = {}
    var onUpdateCards: (() -> Unit) = {}
    var onNoCardsButton: (() -> Unit) = {}
    var onShowReceipts: (() -> Unit) = {}
    var onSagEntrance: (() -> Unit) = {}
    var onPunchCardActivated: ((CPPunchCard) -> Unit) = {}
    var onPunchCardDeactivated: ((CPPunchCard) -> Unit) = {}
    var onProductLocation: ((ProductInfo) -> Unit) = {}
    var onMyStoreSelected: ((CPNewsMyStore) -> Unit) = {}
    var onShowLPR: ((CPNewsMyStore) -> Unit) = {}
    var onSeeAllNewsFeed: (() -> Unit) = {}
    var onNewsFeedSelected: ((CPNewsFeed) -> Unit) = { _ -> }
    var onNewsVideoPlay: ((CPNewsFeed) -> Unit) = { _ -> }
    /**
     * Default discards the String, so no soft update is offered unless the host sets this.
     */
    var onSoftUpdate: ((String) -> Unit) = { _ -> }
    /**
     * Receives the Boolean the fragment reports, and does nothing until the host sets a handler.
     */
    var onTenant: ((Boolean) -> Unit) = { _ -> }

    var onCombackVaucherSelected: ((CPComebackVaucher) -> Unit) = { _ -> }
    var onSeeAllComebackVauchers: (() -> Unit) = { }
    /**
     * Default ignores the error, so a host that cares about this ApiException must assign a
     * handler to see it.
     */
    var onUserDeltetedError: ((ApiException) -> Unit) = { }
    var onMostBoughtOffersList: (() -> Unit) = {}
    var onSelectProductInfo: ((ProductInfo) -> Unit) = {}
    var onAddProductToShopping: ((ProductInfo) -> Unit) = {}
    var onShowEmailVerification: () -> Unit = {}
}
