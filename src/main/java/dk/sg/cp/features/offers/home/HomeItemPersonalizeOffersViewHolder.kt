/*
 * Binds a home-list row that shows personalized coupons. set reads the item's coupon data and
 * switches between an error panel and a carousel with an active-count label, a title, an optional
 * add-card overlay and coupon callbacks. Every click and coupon action goes to the owning adapter,
 * cast to HomeListAdapter, and the title and count labels pass their clicks on through the see-all
 * button. The last snapshot bound is kept so the carousel is refilled only when the coupons change
 * or it is empty, and a shared flag on OffersListFragment is cleared once the entry animation is
 * scheduled.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.ui.widgets.CouponsCarouselView
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.util.StringUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeItemPersonalizeOffersViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

    private val viewCouponsTitle = itemView.findViewById<TextView>(R.id.viewCouponsTitle)
    private val tvActiveCouponsCount = itemView.findViewById<TextView>(R.id.tvActiveCouponsCount)
    private val viewBtnSeeAllCoupons = itemView.findViewById<TextView>(R.id.viewBtnSeeAllCoupons)

    private val layoutPersonalizeOffers = itemView.findViewById<FrameLayout>(R.id.layoutPersonalizeOffers)

    val viewCouponsList: CouponsCarouselView = itemView.findViewById(R.id.viewCouponsList)
    private val couponsAddCardBlur = itemView.findViewById<LinearLayout>(R.id.couponsAddCardBlur)
    private val tvCardMessage = itemView.findViewById<TextView>(R.id.tvCardMessage)
    private val viewBtnScanCard = itemView.findViewById<TextView>(R.id.viewBtnScanCard)

    private val couponsErrorMessage = itemView.findViewById<RelativeLayout>(R.id.couponsErrorMessage)
    private val couponErrorTitle = itemView.findViewById<TextView>(R.id.couponErrorTitle)
    private val couponErrorContent = itemView.findViewById<TextView>(R.id.couponErrorContent)

    /**
     * Last snapshot given to the carousel, compared on each bind so unchanged data is not pushed
     * again.
     */
    private var coupons: List<CPCoupon> = listOf()

    fun set(homeItem: HomeItem) {
        // With no coupon data nothing is touched, so the row keeps whatever state an earlier bind
        // left on it.
        homeItem.couponData?.let { couponsData ->
            viewBtnSeeAllCoupons.setSimpleTranslation("S40_CarouselSeeAllOffersButtonTitle")
            if (couponsData.isError) {
                couponsErrorMessage.setVisible(true)
                tvActiveCouponsCount.setVisible(false)
                layoutPersonalizeOffers.setVisible(false)
                viewCouponsTitle.text =
                    getTranslationValue("S80_Title_Coupons").split("(")[0].trim()
                couponErrorTitle.setSimpleTranslation("S40_Error_Messsage_Title")
                couponErrorContent.setSimpleTranslation("S80_Error_Messsage_Content")
                // The error state reads no filter from the data, so the see-all actions fall back
                // to NON_CLUBS.
                configureSeeAllCoupons(CouponFilter.NON_CLUBS)
            } else {
                couponsErrorMessage.setVisible(false)
                layoutPersonalizeOffers.setVisible(true)
                tvActiveCouponsCount.setVisible(true)

                val snapshot = couponsData.snapshotToOffers
                val filter = couponsData.couponFilter

                // When the brand shows a language picker, the label is styled with both the
                // activated count and the total. Otherwise only the activated count is formatted
                // into the translation.
                if (BrandingUtil.isShowLangPicker) {
                    val context = itemView.context
                    if (context != null) {
                        val activeCoupons = getTranslationValue("S80_Active_Coupons")
                        tvActiveCouponsCount.text = StringUtils.applyCouponsCountTextStyle2(
                            context,
                            activeCoupons,
                            snapshot.count { it.activated },
                            snapshot.size
                        )
                    }
                } else {
                    val activeCoupons: String = getTranslationValue("S80_Active_Coupons")
                    // The translation is formatted with a single argument. For example, "%d
                    // active" with 3 activated coupons gives "3 active".
                    try {
                        tvActiveCouponsCount.text =
                            String.format(activeCoupons, snapshot.count { it.activated })
                    } catch (e: Exception) {
                        // Fall back to the raw translation when it is not a valid format string
                        tvActiveCouponsCount.text = activeCoupons
                    }
                }

                viewCouponsTitle.setFormattedTranslation("S80_Title_Coupons", snapshot.size)


                // The carousel is refilled when the snapshot is not equal to the stored list, or
                // when its adapter reports zero items. A null adapter yields null rather than 0,
                // so it alone does not trigger a refill.
                if (this.coupons != snapshot || viewCouponsList.adapter?.itemCount == 0) {
                    this.coupons = snapshot

                    viewCouponsList.setData(snapshot, filter)
                    viewCouponsList.changeItemListName("home_screen > offer > personalized_offers")
                    // The flag is cleared before scheduling, so later binds in this or other rows
                    // do not replay the entry animation.
                    if (OffersListFragment.animationPOffersRequired) {
                        OffersListFragment.animationPOffersRequired = false

                        val context = itemView.context
                        if (context != null) {
                            viewCouponsList.layoutAnimation =
                                AnimationUtils.loadLayoutAnimation(context, R.anim.move_left_recycler_animation)
                            viewCouponsList.itemAnimator = null
                            viewCouponsList.itemAnimator = DefaultItemAnimator()
                            // Deferred to a later pass of the message queue, after setData. The
                            // attach check skips the animation if the row was detached in the
                            // meantime.
                            viewCouponsList.post {
                                if (viewCouponsList.isAttachedToWindow) {
                                    viewCouponsList.scheduleLayoutAnimation()
                                }
                            }
                        }
                    }

                }

                // Card state is read from AppSettings on every bind and is not cached in this
                // holder.
                val isValidCard =
                    AppSettings.isLoggedIn && AppSettings.hasCards

                // The blur overlay covers the carousel unless the brand skips card checks or
                // the user is logged in and has cards; it is set on every bind, as the card state
                // can change while the coupons stay the same.
                if (!BrandingUtil.isCheckCardsNOTRequired && !isValidCard) {
                    couponsAddCardBlur.setVisible(true)
                    tvCardMessage.setSimpleTranslation("S45_Message_2")
                    viewBtnScanCard.setSimpleTranslation("S45_OkBtn")
                    viewBtnScanCard.setOnClickListener {
                        (mAdapter as HomeListAdapter).viewBtnScanCard()
                    }
                } else {
                    couponsAddCardBlur.setVisible(false)
                }

                // Both callbacks are reassigned on each bind, so they always reach the adapter
                // this holder currently belongs to.
                viewCouponsList.onActivateCoupon = { coupon ->
                    (mAdapter as HomeListAdapter).onActivateCoupon(coupon)
                }

                viewCouponsList.onCouponSelected = { coupon, couponFilter ->
                    (mAdapter as HomeListAdapter).onCouponSelected(coupon, couponFilter)
                }

                // Throws if the data carries no filter outside the error state.
                configureSeeAllCoupons(filter!!)
            }
        }
    }

    /**
     * Replaces the listeners on each call, so the latest filter wins. The title and count labels
     * use callOnClick on the see-all button, so all three trigger the same adapter call with the
     * captured filter.
     */
    private fun configureSeeAllCoupons(couponFilter: CouponFilter) {
        viewBtnSeeAllCoupons.setOnClickListener {
            (mAdapter as HomeListAdapter).viewBtnSeeAllCoupons(couponFilter)
        }
        viewCouponsTitle.setOnClickListener {
            viewBtnSeeAllCoupons.callOnClick()
        }
        tvActiveCouponsCount.setOnClickListener {
            viewBtnSeeAllCoupons.callOnClick()
        }
    }
}
