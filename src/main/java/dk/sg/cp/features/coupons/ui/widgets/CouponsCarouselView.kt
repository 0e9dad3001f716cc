/*
 * Shows coupons as a horizontally scrolling RecyclerView carousel, backed by a FlexibleAdapter
 * that wraps each CPCoupon in an item whose view holder binds its texts, price, image and activate
 * button. Clicks travel from the view holder through the Adapter's callbacks to this view's
 * onCouponSelected and onActivateCoupon, which callers assign. Status changes mutate the CPCoupon
 * objects the adapter already holds and then notify the row so it rebinds from them. When
 * scrolling comes to rest and stays idle for EVENT_SCROLL_INTERVAL ms, a Timer logs a
 * view_item_list analytics event for the fully visible coupons, tagged with the list name from
 * changeItemListName.
 */
package dk.sg.cp.features.coupons.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.components.ClubIndicator
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.coupons.CouponFilter
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.windowManager

class CouponsCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Default no-op handlers, so clicks are dropped until a caller assigns real ones.
     */
    var onCouponSelected: (CPCoupon, CouponFilter?) -> Unit = { _, _ -> }
    var onActivateCoupon: (CPCoupon) -> Unit = { _ -> }
    var couponsAdapter: Adapter

    /**
     * Kept equal to the adapter's copy by changeItemListName; sent as item_list_name in the
     * analytics event.
     */
    private var itemListName = ""

    init {
        couponsAdapter = Adapter()

        adapter = couponsAdapter

        // The lambdas read this view's properties when they are invoked, so a handler assigned
        // after construction is still reached.
        couponsAdapter.onCouponSelected = { offer, couponFilter -> onCouponSelected(offer, couponFilter) }
        couponsAdapter.onActivateCoupon = { offer -> onActivateCoupon(offer) }

        // Horizontal and not reversed, so adapter position 0 is the leftmost card.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        addItemDecoration(MarginItemDecoration())

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only a rest that lasts the whole interval logs: each new idle state restarts the
                // countdown, and dragging or settling cancels it. The listener runs only after
                // construction, when timer's own initializer has already run.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ", "SENT -> CouponsCarouselView.addOnScrollListener")
                    // Send only if no more scroll occurred after EVENT_SCROLL_INTERVAL
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            // Runs on the Timer's own thread, not on the main thread.
                            sendLogEventTemp()
                        }
                    }, EVENT_SCROLL_INTERVAL)
                } else {
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }
        })
    }

    /**
     * Replaced by a fresh Timer on every idle state; cancelling it drops the pending task and ends
     * its thread.
     */
    private var timer: Timer? = null

    fun changeItemListName(newItemListName: String) {
        this.itemListName = newItemListName
        couponsAdapter.changeItemListName(newItemListName)
    }

    fun sendLogEventTemp() {
        try {
            Log.d("REZ", "CouponsCarouselView.sendLogEventTemp")

            // Without a LinearLayoutManager there are no visible positions to read, so nothing is
            // logged.
            val layoutManager = (layoutManager as? LinearLayoutManager) ?: return

            val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

            // Skips logging when nothing is fully visible (NO_POSITION), when the laid-out
            // positions run past the adapter's current items, or when the range is inverted.
            if (firstCompletelyVisibleItemPosition == RecyclerView.NO_POSITION || lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION || couponsAdapter.currentItems.size <= firstCompletelyVisibleItemPosition || couponsAdapter.currentItems.size <= lastCompletelyVisibleItemPosition || firstCompletelyVisibleItemPosition > lastCompletelyVisibleItemPosition)
                return

            // subList's end index is exclusive, hence the +1: first = 1 and last = 3 take items 1,
            // 2 and 3.
            val list: List<CouponsCarouselView.CouponListItemView> = couponsAdapter.currentItems.subList(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition + 1)

            // Each visible coupon becomes one map; promotion_name and offer_type are fixed values,
            // not read from the coupon.
            val itemList = list.map {

                mapOf<String, Any?>(
                    "item_id" to it.offer.articleNumber,
                    "item_name" to it.offer.title,
                    "price" to it.offer.price,
                    "promotion_name" to "plus",
                    "offer_type" to CouponsCarouselView.PERSONALIZED
                )
            }.toTypedArray()

            // The items go as an array, with an empty search term and the currency from
            // BrandingUtil.
            EventLogger.logFirebaseAnalyticsEventMap("view_item_list", mutableMapOf(
                "item_list_name" to itemListName,
                "currency" to BrandingUtil.getCurrency(),
                "search_term" to "",
                "items" to itemList
            ))
        } catch (e: NullPointerException) {
            // Silently ignored
        }
    }

    /**
     * Replaces every row with new item wrappers, then stores the filter that item clicks pass on;
     * the filter is read when a click happens, not when rows are bound.
     */
    fun setData(offers: List<CPCoupon> = emptyList(), couponFilter: CouponFilter?)
    {
        couponsAdapter.setData(offers)
        couponsAdapter.couponFilter = couponFilter
    }

    fun updateStatus(id: String, newStatus: Boolean) {
        couponsAdapter.updateStatus(id, newStatus)
    }

    fun activated() = couponsAdapter.activated()

    fun count() = couponsAdapter.count()

    fun currentOffer(id: String) = couponsAdapter.currentOffer(id)

    fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
        // While a coupon is being activated, clicks on coupons are disabled
       when(newStatus) {
            LoadingStatus.NOTHING -> couponsAdapter.clickPermission(true)
            LoadingStatus.SHOW -> couponsAdapter.clickPermission(false)
            LoadingStatus.HIDE -> couponsAdapter.clickPermission(true)
        }

        // clickPermission has already rebound every row; this call then stores the new status on
        // the one coupon and rebinds its row, so the loader shows or hides.
        couponsAdapter.updateLoadingStatus(id, newStatus)
    }

    /**
     * Starts with no items; rows arrive only through setData.
     */
    class Adapter : FlexibleAdapter<CouponsCarouselView.CouponListItemView>(null) {
        var onCouponSelected: (CPCoupon, CouponFilter?) -> Unit = { _, _ -> }
        var onActivateCoupon: (CPCoupon) -> Unit = { _ -> }
        var couponFilter: CouponFilter? = null

        private var itemListName = ""

        fun changeItemListName(newItemListName: String) {
            itemListName = newItemListName
        }

        /**
         * Each CPCoupon is wrapped in a new CouponListItemView and handed to updateDataSet.
         */
        fun setData(offers: List<CPCoupon> = emptyList()) = updateDataSet(offers.map { offer -> CouponListItemView(offer = offer) })

        fun updateStatus(id: String, newStatus: Boolean) {
            // Changes the stored coupon in place, then looks up its position separately so that
            // only that row is rebound.
            currentItems.firstOrNull{ it.offer.id == id }?.offer?.activated = newStatus
            val index = currentItems.indexOfFirst { it.offer.id ==  id }
            notifyItemChanged(index)
        }

        /**
         * Counts the current items whose coupon is marked activated.
         */
        fun activated(): Int = currentItems.filter { it.offer.activated == true }.count()

        fun count(): Int = currentItems.count()

        fun currentOffer(id: String): CPCoupon? = currentItems.firstOrNull { it.offer.id ==  id }?.offer

        fun updateLoadingStatus(id: String, newStatus: LoadingStatus) {
            currentItems.firstOrNull{ it.offer.id == id }?.offer?.status = newStatus
            val index = currentItems.indexOfFirst { it.offer.id ==  id }
            notifyItemChanged(index)
        }

        fun clickPermission(permission: Boolean) {
            // Sets the flag on every coupon and rebinds each row, because set() reads clickable
            // only while binding.
            currentItems.forEachIndexed { index, t -> t.offer.clickable = permission; notifyItemChanged(index) }
        }
    }

    /**
     * Wraps one CPCoupon as a FlexibleAdapter item; binding hands the coupon to the view holder.
     */
    class CouponListItemView(val offer: CPCoupon) : AbstractFlexibleItem<CouponListItemViewHolder>() {
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                                    holder: CouponListItemViewHolder,
                                    position: Int,
                                    payloads: MutableList<Any?>?) = holder.set(offer)

        override fun equals(other: Any?): Boolean = (offer == other)

        /**
         * Hashes by the coupon id only.
         */
        override fun hashCode(): Int = offer.id.hashCode()

        override fun createViewHolder(view: View,
                                      adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): CouponsCarouselView.CouponListItemViewHolder = CouponsCarouselView.CouponListItemViewHolder(view, adapter)

        override fun getLayoutRes(): Int = R.layout.fragment_coupons_list_coupon_carousal

    }

    /**
     * Finds its views once at creation; set() rebinds all of them on each bind, since the holder
     * is recycled between coupons.
     */
    class CouponListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

        private val couponImage = itemView.findViewById<ImageView>(R.id.couponImage)
        private val clubIndicator = itemView.findViewById<ClubIndicator>(R.id.clubIndicator)
        private val expiryText = itemView.findViewById<TextView>(R.id.expiryText)
        private val couponTitle = itemView.findViewById<TextView>(R.id.couponTitle)

        private val priceLabelNew = itemView.findViewById<TextView>(R.id.priceLabelNew)
        private val discountContainerNew = itemView.findViewById<View>(R.id.discountContainerNew)
        private val discountTxtNew = itemView.findViewById<TextView>(R.id.discountTxtNew)
        val couponButton = itemView.findViewById<TextView>(R.id.couponButton)
        val couponButtonLayout = itemView.findViewById<LinearLayout>(R.id.couponButtonLayout)
        val couponButtonIcon = itemView.findViewById<ImageView>(R.id.couponButtonIcon)
        val activationLoader = itemView.findViewById<ProgressBar>(R.id.activationLoader)
        /**
         * Holds the activated flag of the coupon bound last.
         */
        var couponActivated: Boolean = false
        private val nonMemberPriceLabelTxt = itemView.findViewById<TextView>(R.id.nonMemberPriceLabelTxt)

        /**
         * Shows the discount container and formats the discount and price texts only when
         * PriceFormatter finds a discount; otherwise it just hides the container.
         */
        private fun fillOfferAlter(offer: CPCoupon) = if (PriceFormatter().hasDiscount(offer)) {
            discountContainerNew.setVisible(true)
            PriceFormatter().formatCouponDiscountTxt(discountTxtNew, offer)
            priceLabelNew.setVisible(true)
            PriceFormatter().formatDiscount(priceLabelNew, offer)
        } else {
            discountContainerNew.setVisible(false)
        }

        fun set(coupon: CPCoupon) {
            // On screens at least 300 dp wide, a card declared MATCH_PARENT gets 75% of the
            // display width, e.g. 1080 px gives 810 px. The width is then fixed, so later binds of
            // the same view skip this step.
            if (itemView.resources.configuration.screenWidthDp >= 300 && itemView.layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                val displayMetrics = DisplayMetrics()
                App.self.windowManager.defaultDisplay.getMetrics(displayMetrics)
                itemView.layoutParams.width = (displayMetrics.widthPixels*0.75).toInt()
            }

            expiryText.text = coupon.expiryTxt ?: ""
            couponTitle.text = coupon.title ?: ""
            nonMemberPriceLabelTxt.text = coupon.nonMemberPriceLabelTxt?.trim() ?: ""

            //Bind Offer Alternative Pricing layout
            fillOfferAlter(coupon)

            // Read straight from the coupon on every bind.
            couponActivated = coupon.activated

            // Activated coupons get the non-active background and the activated label; inactive
            // ones get the login button style and an activate label.
            if (coupon.activated) {
                couponButtonLayout.backgroundResource = R.drawable.cp_coupon_non_active
                couponButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.active_coupon_btn_txt_color))

                // With isWeblateScreen the label comes from setSimpleTranslation by key, otherwise
                // from string resources.
                if(BrandingUtil.isWeblateScreen){
                  couponButton.setSimpleTranslation(key = "S80_Activated_Coupon")
                } else{
                    couponButton.text = contentView.context.resources.getString(R.string.S80_Activated_Coupon)
                }
                couponButtonIcon.visibility = View.VISIBLE
            } else {
                couponButtonLayout.backgroundResource = R.drawable.cp_login_button
                couponButton.setTextColor(ContextCompat.getColor(contentView.context, R.color.text_delete_shopping_list_row_item))

                if(BrandingUtil.isWeblateScreen){
                    couponButton.setSimpleTranslation(key = "S80_Activate_Coupon")
                } else {
                    // A discountType of "reward" picks the gift label instead of the coupon label;
                    // the translation branch above uses the coupon key for both.
                    couponButton.text = contentView.context.resources.getString(if(coupon.discountType=="reward") R.string.S80_Activate_Gift else R.string.S80_Activate_Coupon)
                }

                couponButtonIcon.visibility = View.GONE
            }

            // Hide the icon on the activate button unless the branding shows it
            if (!BrandingUtil.isShowIconOnCouponButton) {
                couponButtonIcon.visibility = View.GONE
            }

            //Bind Coupon Image
            GlideApp.with(couponImage)
                .load(coupon.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(couponImage)

            //Activate / deactivate offer
            if(coupon.clickable) {
                couponButtonLayout.isClickable = true
                couponButtonLayout.isEnabled = true

                // AppSettings.isCouponClickable is one shared flag: it is set to false before
                // onActivateCoupon runs, so later activate taps on any card do nothing until it is
                // set to true again.
                couponButtonLayout.setOnClickListener {
                    // Dont listen the click on activating state.
                    if (coupon.status == LoadingStatus.SHOW) return@setOnClickListener
                    if (AppSettings.isCouponClickable) {
                        AppSettings.isCouponClickable = false
                        (mAdapter as Adapter).onActivateCoupon(coupon)
                    }
                }
            } else {
                couponButtonLayout.isClickable = false
                couponButtonLayout.isEnabled = false
            }

            // Selecting a card passes the coupon together with the adapter's current couponFilter.
            itemView.setOnClickListener {
                with(mAdapter as Adapter) { onCouponSelected(coupon, couponFilter) }
            }

            // The loader appears only while the coupon's status is SHOW; NOTHING and HIDE both
            // hide it.
            activationLoader.visibility = if(coupon.status == LoadingStatus.SHOW) View.VISIBLE else View.GONE

            // Show club indicator
            clubIndicator.showIndicator(coupon)
        }
    }

    companion object {
        /**
         * Milliseconds the carousel must stay idle before the visible items are logged.
         */
        const val EVENT_SCROLL_INTERVAL: Long = 500
        const val HOME_SCREEN: String = "home_screen > offer > personalized_offers"
        const val DETAIL_SCREEN: String = "personalized_offers_detailed_view > offer > personalized_offers"
        const val LIST_SCREEN: String = "personalized_offers_list_screen > offer > personalized_offers"
        const val PERSONALIZED: String = "personalized"
    }

    /**
     * Reads the four gap sizes once from the app's resources when constructed, converting each
     * dimension to whole pixels.
     */
    class MarginItemDecoration : ItemDecoration() {

        private val vert = App.self.resources.getDimension(R.dimen.itemsgap_vertical).toInt()
        private val horFirst = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_first).toInt()
        private val horLast = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_last).toInt()
        private val hor = App.self.resources.getDimension(R.dimen.itemsgap_horizontal).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            // The index of the last item; it is -1 when the adapter is empty or missing, so no
            // view matches it.
            val last = (parent.adapter?.itemCount ?: 0) - 1

            outRect.apply {
                top = 0
                // With three items: position 0 gets left horFirst and right hor, position 1 gets
                // right hor only, position 2 gets right horLast. A single item gets horFirst on
                // the left and horLast on the right.
                left = if (parent.getChildAdapterPosition(view) == 0) horFirst else 0
                right = if (parent.getChildAdapterPosition(view) == last) horLast else hor
                bottom = 0
            }
        }
    }
}
