/*
 * Fills a home-screen section of club coupons from a HomeItem's clubCouponData: a title with the
 * coupon count, a line with the active count, a coupon carousel, and an overlay that asks for a
 * card when one is needed. Clicks on the carousel, the see-all button, the title and the active
 * line all go to mAdapter cast to HomeListAdapter. The holder keeps the last list it gave the
 * carousel, so a rebind with an equal list skips reloading it. A flag read through
 * OffersListFragment makes the carousel's entry animation play only while that flag is true.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.ui.widgets.CouponsCarouselView
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.util.StringUtils

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemPersonalizeOffersClubViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {
    private val viewClubCouponsTitle = itemView.findViewById<TextView>(R.id.viewClubCouponsTitle)
    private val activeClubCoupons = itemView.findViewById<TextView>(R.id.activeClubCoupons)
    private val viewBtnSeeAllClubCoupons = itemView.findViewById<TextView>(R.id.viewBtnSeeAllClubCoupons)
    val viewClubCouponsList: CouponsCarouselView = itemView.findViewById(R.id.viewClubCouponsList)
    private val clubCouponsAddCardBlur = itemView.findViewById<LinearLayout>(R.id.clubCouponsAddCardBlur)
    private val clubCouponsAddCardBlurText = itemView.findViewById<TextView>(R.id.clubCouponsAddCardBlurText)
    private val viewBtnClubCouponScanCard = itemView.findViewById<TextView>(R.id.viewBtnClubCouponScanCard)

    /**
     * Last list passed to the carousel, compared by equality in set; it starts empty.
     */
    private var clubCoupons: List<CPCoupon> = emptyList()

    fun set(homeItem: HomeItem) {
        // With null clubCouponData nothing is touched, so the views keep what an earlier bind
        // left.
        homeItem.clubCouponData?.let { data ->
            val allFilteredCoupons = data.snapshotToOffers
            // The translation is used as a format string, so 5 coupons puts 5 into the title.
            viewClubCouponsTitle.text = String.format(
                getTranslationValue("S151_Title_Coupons"),
                allFilteredCoupons.size
            )
            viewBtnSeeAllClubCoupons.text = getTranslationValue("S40_CarouselSeeAllOffersButtonTitle")

            val needToShowCards = AppSettings.isLoggedIn && AppSettings.hasCards

            // The overlay stays hidden when the branding needs no card check or the user is logged
            // in with cards; otherwise it covers the carousel.
            if (BrandingUtil.isCheckCardsNOTRequired || needToShowCards) {
                clubCouponsAddCardBlur.setVisible(false)
            } else {
                clubCouponsAddCardBlur.setVisible(true)
                clubCouponsAddCardBlurText.setSimpleTranslation("S151_NoCardText")
                viewBtnClubCouponScanCard.setSimpleTranslation("S45_OkBtn")
                // The listener is only set in this branch; when the overlay is hidden, any earlier
                // listener stays but cannot be reached.
                viewBtnClubCouponScanCard.setOnClickListener {
                    (mAdapter as HomeListAdapter)
                        .viewBtnClubCouponScanCard()
                }
            }

            // With 3 of 7 coupons activated, this branch styles both 3 and 7, while the other
            // branch formats only 3.
            if (BrandingUtil.isShowLangPicker) {
                itemView.context?.let { ctx ->
                    activeClubCoupons.text =
                        StringUtils.applyCouponsCountTextStyle(
                            ctx,
                            allFilteredCoupons.count { it.activated },
                            allFilteredCoupons.size
                        )
                }
            } else {
                activeClubCoupons.text = String.format(
                    getTranslationValue("S151_Active_Coupons"),
                    allFilteredCoupons.count { it.activated }
                )
            }

            // The carousel reloads when the list changed or its adapter is empty; the !! throws if
            // the carousel has no adapter yet.
            if (clubCoupons != allFilteredCoupons || viewClubCouponsList.adapter!!.itemCount == 0) {
                clubCoupons = allFilteredCoupons
                viewClubCouponsList.setData(allFilteredCoupons, data.couponFilter)
                viewClubCouponsList.changeItemListName("home_screen > offer > personalized_offers")
                if (OffersListFragment.animationPOffersClubsRequired) {
                    // The flag is cleared before animating, so only the first reload after it is
                    // set animates; with a null context it is still cleared and nothing plays.
                    OffersListFragment.animationPOffersClubsRequired = false
                    itemView.context?.let { ctx ->
                        viewClubCouponsList.apply {
                            val resId = R.anim.move_left_recycler_animation
                            layoutAnimation =
                                AnimationUtils.loadLayoutAnimation(ctx, resId)
                            scheduleLayoutAnimation()
                        }
                    }
                }
            }

            // The callbacks are set again on every bind, so they always call the holder's current
            // adapter.
            viewClubCouponsList.apply {
                onActivateCoupon = { coupon ->
                    (mAdapter as HomeListAdapter)
                        .onClubActivateCoupon(coupon)
                }
                onCouponSelected = { coupon, filter ->
                    (mAdapter as HomeListAdapter)
                        .onClubCouponSelected(coupon, filter)
                }
            }
            viewBtnSeeAllClubCoupons.setOnClickListener {
                (mAdapter as HomeListAdapter)
                    .viewBtnSeeAllClubCoupons(data.couponFilter!!)
            }
            // The title and the active line reuse the see-all click, so all three open the same
            // list.
            viewClubCouponsTitle.setOnClickListener {
                viewBtnSeeAllClubCoupons.callOnClick()
            }
            activeClubCoupons.setOnClickListener {
                viewBtnSeeAllClubCoupons.callOnClick()
            }
        }
    }
}
