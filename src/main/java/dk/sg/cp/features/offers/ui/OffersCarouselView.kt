/*
 * Shows membership offers as a horizontal scrolling carousel of cards and reports which cards are
 * fully on screen to analytics. Offers go in through setData. The nested Adapter tags each offer
 * with a type code for its label combination and wraps it in an item. The view holder reads that
 * code to pick which labels to show. Taps on a card reach the view's own callbacks through
 * forwarding lambdas set in init. When scrolling has stayed idle for 500 ms, a Timer task posts
 * back to the main thread and logs the fully visible offers under the name set by
 * changeItemListName.
 */
package dk.sg.cp.features.offers.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Timer
import java.util.TimerTask

class OffersCarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Kept with its concrete type so setData, changeItemListName and the logger can call Adapter
     * members without casting.
     */
    var adapter = Adapter()

    init {
        setAdapter(adapter)

        // The lambda reads the view's onOfferSelected when a tap happens, not when it is created,
        // so callers can assign the callback at any time after construction.
        adapter.onOfferSelected = { offer, transitionData ->
            onOfferSelected(offer, transitionData)
        }

        adapter.onAddOfferSelected = {
            onAddOfferSelected(it)
        }

        // Horizontal and not reversed, so adapter position 0 is the leftmost card.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The decoration reads its gap sizes from App.self resources when it is built here.
        addItemDecoration(MarginItemDecoration())

        // Logs the visible items once scrolling has been idle for half a second
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each idle state starts a fresh 500 ms Timer. Any other state (dragging or
                // settling) cancels the pending task, so a log is sent only when the list stays
                // still for half a second.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            Log.d("REZ", "SENT -> OffersCarouselView.addOnScrollListener")
                            sendLogEventTemp()
                        }

                    }, 500)
                } else {
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }
        })
    }

    /**
     * Only the scroll listener uses this field, and that listener runs after construction has
     * finished, so the null initializer below init has already run by then.
     */
    private var timer: Timer? = null

    companion object {
        const val HOME_SCREEN = "home_screen > offer > membership_offers"
        const val GRID_SCREEN = "membership_offers_list_screen > offer > membership_offers"
        const val DETAIL_SCREEN = "membership_offers_detailed_view > offer > membership_offers"
        const val POPUP_SCREEN = "home_screen > variantsPopup > membership_offers"
        /**
         * Sent as offer_type on every logged item.
         */
        const val MEMBERSHIP = "membership"
    }

    /**
     * Called on the Timer's background thread. post moves the work to the main thread, where the
     * layout manager and adapter can be read. It returns quietly if the view is detached, the
     * layout manager is not linear, or no card is completely visible.
     */
    fun sendLogEventTemp() {
        post {
            if (!isAttachedToWindow) return@post

            val lm = layoutManager as? LinearLayoutManager ?: return@post
            val first = lm.findFirstCompletelyVisibleItemPosition()
            val last = lm.findLastCompletelyVisibleItemPosition()
            // Only completely visible cards count. For example, with cards 1 to 3 fully shown and
            // card 4 half shown, first is 1 and last is 3.
            if (first == NO_POSITION || last == NO_POSITION) return@post

            val items = adapter.getCurrentItems()
            // Both ends must fall inside the adapter's current list. Otherwise positions from a
            // layout that no longer matches the list could make subList throw.
            if (first in items.indices && last in items.indices) {
                // subList's end is exclusive, hence last + 1. For first 1 and last 3 this gives
                // three item maps.
                val bundle = items.subList(first, last + 1).map { item ->
                    mapOf(
                        "item_id" to item.offer.articleNumber,
                        "item_name" to item.offer.title,
                        "price" to item.offer.price,
                        "index" to item.offer.ranking,
                        "promotion_name" to "plus",
                        "offer_type" to MEMBERSHIP
                    )
                }.toTypedArray()
                // search_term is always an empty string here, and currency comes from the branding
                // settings.
                EventLogger.logFirebaseAnalyticsEventMap(
                    "view_item_list",
                    mutableMapOf(
                        "item_list_name" to itemListName,
                        "currency" to BrandingUtil.getCurrency(),
                        "search_term" to "",
                        "items" to bundle
                    )
                )
            }
        }

    }

    /**
     * Read by the view_item_list event above. changeItemListName also passes the same value to the
     * adapter.
     */
    private var itemListName = ""
    fun changeItemListName(newItemListName: String) {
        itemListName = newItemListName
        adapter.changeItemListName(newItemListName)
    }

    /**
     * Defaults are no-ops, so a tap before a callback is assigned does nothing.
     */
    var onOfferSelected: (offer: CPMembershipOffer, sharedTransitionData: SharedTransitionData) -> Unit = { _, _ -> }
    var onAddOfferSelected: (offer: CPMembershipOffer) -> Unit = {}
    var scrollable = true

    /**
     * Calling it with no argument clears the carousel.
     */
    fun setData(offers: List<CPMembershipOffer> = emptyList()) {
        adapter.setData(offers)
    }

    class Adapter : FlexibleAdapter<OfferListItemView>(null) {
        var onOfferSelected: (offer: CPMembershipOffer, sharedTransitionData: SharedTransitionData) -> Unit = { _, _ -> }
        var onAddOfferSelected: (offer: CPMembershipOffer) -> Unit = {}

        private var itemListName = ""
        fun changeItemListName(newItemListName: String) {
            itemListName = newItemListName
        }

        /**
         * Changes each offer's type field in place before wrapping it, so the caller's offer
         * objects carry the code afterwards. updateDataSet then replaces the whole item list.
         */
        fun setData(offers: List<CPMembershipOffer> = emptyList()) {
            updateDataSet(offers.map {
                // Labels are trimmed first, so whitespace-only text counts as empty. The codes
                // are: "1" for discount only, "2" for max quantity only, "0" for neither and "4"
                // for both. For example, a discount of "  " with a max quantity of "2 stk" gives
                // "2".
                it.type = if(!it.discountLabelTxt?.trim().isNullOrEmpty()
                    && it.maxQuantityLabelTxt?.trim().isNullOrEmpty()) {
                    "1"
                } else if(it.discountLabelTxt?.trim().isNullOrEmpty()
                    && !it.maxQuantityLabelTxt?.trim().isNullOrEmpty()) {
                    "2"
                } else if(it.discountLabelTxt?.trim().isNullOrEmpty()
                    && it.maxQuantityLabelTxt?.trim().isNullOrEmpty()) {
                    "0"
                } else "4"
                OfferListItemView(it)
            })
        }
    }

    /**
     * Adds horizontal gaps only. Position 0 gets horFirst on its left. The last position gets
     * horLast on its right, and every other card gets hor on its right. With one card, that card
     * gets both horFirst and horLast. Top and bottom are always zero.
     */
    class MarginItemDecoration : RecyclerView.ItemDecoration() {
        val vert = App.self.resources.getDimension(R.dimen.itemsgap_vertical).toInt()
        private val horFirst = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_first).toInt()
        private val horLast = App.self.resources.getDimension(R.dimen.itemsgap_horizontal_last).toInt()
        val hor = App.self.resources.getDimension(R.dimen.itemsgap_horizontal).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val itemCount = parent.adapter?.itemCount ?: 0
            outRect.top = 0
            outRect.left = if (parent.getChildAdapterPosition(view) == 0) horFirst else 0
            outRect.right = if (parent.getChildAdapterPosition(view) == itemCount - 1) horLast else hor
            outRect.bottom = 0
        }
    }

    /**
     * Wraps one offer as a FlexibleAdapter item. hashCode uses the offer id, or 0 when the id is
     * null.
     */
    class OfferListItemView(val offer: CPMembershipOffer) : AbstractFlexibleItem<OfferListItemViewHolder>() {

        /**
         * Ignores position and payloads and rebinds the whole card each time.
         */
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: OfferListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(offer)
        }

        override fun equals(other: Any?) = offer == other
        override fun hashCode(): Int = offer.id?.hashCode() ?: 0

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): OfferListItemViewHolder = OfferListItemViewHolder(view, adapter)
        /**
         * FlexibleAdapter inflates this layout for the item and also uses it as the view type.
         */
        override fun getLayoutRes(): Int = R.layout.view_list_offerscarousel_offer
    }

    /**
     * Looks up every child view once at creation, so set() only assigns values.
     */
    class OfferListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
        private val discountLabelTxt = itemView.findViewById<TextView>(R.id.discountLabelTxt)
        private val maxQuantityLabelTxt = itemView.findViewById<TextView>(R.id.maxQuantityLabelTxt)
        private val imageOffer = itemView.findViewById<ImageView>(R.id.viewOfferImage)
        private val textTitle = itemView.findViewById<TextView>(R.id.viewOfferTitle)
        private val nonMemberPriceLabelTxt = itemView.findViewById<TextView>(R.id.nonMemberPriceLabelTxt)
        private val textPrice = itemView.findViewById<TextView>(R.id.viewOfferPrice)
        private val textExpirationInfo = itemView.findViewById<TextView>(R.id.viewOfferExpirationInfo)
        private val btnAddOffer = itemView.findViewById<View>(R.id.viewBtnAddOffer)

        fun set(offer: CPMembershipOffer) {
            textTitle.text = offer.title ?: ""
            // Only ever clears all-caps and never sets it back. A recycled card keeps whatever
            // state an earlier bind left.
            if(BrandingUtil.isShowLangPicker) {
                textTitle.isAllCaps = false
            }
            // PriceFormatter fills in the price text and then decides whether the price view is
            // shown for this offer.
            val formatter = PriceFormatter()
            formatter.formatPrice(textPrice, offer, false)
            formatter.setPriceVisibility(textPrice, offer)
            textExpirationInfo.text = offer.expiryTxt ?: ""
            maxQuantityLabelTxt.text = (offer.maxQuantityLabelTxt?.trim() ?: "")
            discountLabelTxt.text = (offer.discountLabelTxt?.trim() ?: "")
            // The label background depends on a branding flag, and the same drawable is used for
            // both labels.
            val backgroundDrawable = if(BrandingUtil.isNettoReceiptsExplainer) {
                R.drawable.netto_round_login_yellow_no_border
            } else {
                R.drawable.offers_carousel_bg_weightinfo
            }
            // Reads the code set in Adapter.setData. Each branch sets visibility on both labels,
            // so a recycled holder does not keep the previous offer's labels.
            when (offer.type) {
                "0" -> {
                    // In the neither case, the max-quantity label stays visible with empty text
                    // and no background, and the discount label is hidden.
                    maxQuantityLabelTxt.background = null ; maxQuantityLabelTxt.setVisible(true)
                    discountLabelTxt.setVisible(false)
                }
                "1" -> {
                    discountLabelTxt.background = ContextCompat.getDrawable(discountLabelTxt.context, backgroundDrawable) ; discountLabelTxt.setVisible(true)
                    maxQuantityLabelTxt.setVisible(false)
                }
                "2" -> {
                    maxQuantityLabelTxt.background = ContextCompat.getDrawable(maxQuantityLabelTxt.context, backgroundDrawable)
                    discountLabelTxt.setVisible(false) ; maxQuantityLabelTxt.setVisible(true)
                }
                else -> {
                    discountLabelTxt.background = ContextCompat.getDrawable(discountLabelTxt.context, backgroundDrawable) ; discountLabelTxt.setVisible(true)
                    maxQuantityLabelTxt.background = ContextCompat.getDrawable(maxQuantityLabelTxt.context, backgroundDrawable) ; maxQuantityLabelTxt.setVisible(true)
                }
            }

            nonMemberPriceLabelTxt.text = (offer.nonMemberPriceLabelTxt?.trim() ?: "")

            // Glide caches both the source and the transformed image on disk and scales the image
            // to fit inside the view.
            GlideApp
                    .with(imageOffer)
                    .load(offer.offerImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(imageOffer)

            // Casts mAdapter to Adapter, so this holder works only inside
            // OffersCarouselView.Adapter. The callback is read at click time.
            btnAddOffer.setOnClickListener { ((mAdapter as Adapter).onAddOfferSelected)(offer) }

            itemView.setOnClickListener {
                // Transition names are assigned just before the callback, so the receiver gets
                // these three views with fixed names for a shared-element transition.
                val sharedTransitionData = SharedTransitionData(imageOffer, textTitle, textPrice)
                sharedTransitionData.updateTransitionNames()

                ((mAdapter as Adapter).onOfferSelected)(offer, sharedTransitionData)
            }
        }
    }

    /**
     * Holds the image, title and price views of the tapped card.
     */
    data class SharedTransitionData(var imageElement: View, var titleElement: View, var priceLabelElement: View) {
        fun updateTransitionNames() {
            imageElement.transitionName = "seOfferImage"
            titleElement.transitionName = "seOfferTitle"
            priceLabelElement.transitionName = "seOfferPrice"
        }
    }

}
