/*
 * Shows clearance offers in a two-column grid, passes taps on an offer to a callback, and reports
 * to analytics which offers are fully on screen once scrolling has stopped. Offers come in through
 * setData. Each one is wrapped in a list item, which the nested adapter binds to a view holder
 * that fills in the title, prices, image, availability and label. The scroll listener and the
 * timer field work together to debounce the analytics event, so it fires only after the list has
 * stayed idle for half a second. MarginItemDecoration is a separate helper that sets gaps by
 * column when it is added to a grid.
 */
package dk.sg.cp.features.localpricereduction.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.localpricereduction.model.CPLPRClearanceItem
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.ColorsUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import java.util.Timer
import java.util.TimerTask

class CPLPRCarouselGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Holds the pending debounce timer. It is null when nothing is pending or once scrolling has
     * started again.
     */
    private var timer: Timer? = null

    var adapter: Adapter = Adapter()

    /**
     * Property initializers and init blocks run in declaration order, so the adapter already
     * exists when it is attached here.
     */
    init {
        setAdapter(adapter)
        // The lambda reads the view's onOfferSelected when a click happens, not now, so
        // reassigning that property later still takes effect even though it is declared after this
        // block.
        adapter.onOfferSelected = { offer ->
            onOfferSelected(offer)
        }
        layoutManager = GridLayoutManager(context, 2)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each switch to idle cancels any earlier timer and starts a new one, so a quick
                // stop, scroll, stop sequence sends one event 500 ms after the last stop. The
                // TimerTask runs on the Timer's own thread.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ","SENT -> CPLPRCarouselGridView.addOnScrollListener")
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            sendLogEventTemp()
                        }
                    }, 500)
                }else{
                    // Any other state, such as dragging or settling, drops the pending event so
                    // nothing is logged mid-scroll.
                    timer?.cancel()
                    timer?.purge()
                    timer =null;
                }
            }
        })
    }

    /**
     * Receives the tapped offer and does nothing by default.
     */
    var onOfferSelected: ((CPLPRClearanceItem) -> Unit) = { _ ->
    }

    /**
     * Wraps one offer so the adapter can bind it with the grid item layout.
     */
    open class CPLPRListItemView(offer: CPLPRClearanceItem) : AbstractFlexibleItem<LPRListItemViewHolder>() {

        val offer = offer

        override fun equals(other: Any?): Boolean {
            return offer == other
        }

        override fun hashCode(): Int {
            return if (!offer.imageUrl.isNullOrBlank()) {
                1
            } else {
                offer.imageUrl.hashCode()
            }
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): LPRListItemViewHolder {
            return LPRListItemViewHolder(view, adapter)
        }

        /**
         * Position and payloads are ignored, and every bind refills all views from the offer.
         */
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: LPRListItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
            holder.set(offer)
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_grid_lpr_item
        }
    }

    class LPRListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) :
        FlexibleViewHolder(view, adapter, sticky) {

        /**
         * Views are looked up once per holder and reused across binds.
         */
        private val textTitle = itemView.findViewById<TextView>(R.id.viewOfferTitle)
        private val textPrice = itemView.findViewById<TextView>(R.id.viewOfferPrice)
        private val textRegularPrice = itemView.findViewById<TextView>(R.id.viewOfferReguralPrice)
        private val availabilityRangeTxt = itemView.findViewById<TextView>(R.id.availabilityRangeTxt)
        private val imageOffer = itemView.findViewById<ImageView>(R.id.viewOfferImage)
        private val availabilityRangeColor = itemView.findViewById<ImageView>(R.id.availabilityRangeColor)
        private val txtLabel = itemView.findViewById<TextView>(R.id.txtLabel)

        /**
         * Fills the item views for one offer. It runs on every bind, including when a recycled
         * holder receives a different offer.
         */
        fun set(offer: CPLPRClearanceItem) {
            textTitle.text = offer.titleTxt

            with(PriceFormatter()) {
                formatPrice(textPrice, offer.discountedPrice)
                formatPrice(textRegularPrice, offer.regularPrice)
            }

            // The strikethrough is applied after formatting and covers the whole formatted regular
            // price, from index 0 to its length.
            with(SpannableString(textRegularPrice.text)) {
                setSpan(StrikethroughSpan(), 0, textRegularPrice.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                textRegularPrice.text = this
            }

            GlideApp.with(imageOffer)
                .load(offer.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(imageOffer)

            // Color is set only when a non-empty hex string is present. Otherwise both views keep
            // whatever color they already had.
            offer.rangeColorHex?.takeIf { it.isNotEmpty() }?.let {
                val color = ColorsUtil.getBackgroundColorNewsFeed(offer.rangeColorHex ?: "")
                availabilityRangeTxt.textColor = color
                availabilityRangeColor.backgroundColor = color
            }
            availabilityRangeTxt.text = offer.availabilityRangeTxt

            val label = getTranslationValue("S43c_LprStoreSelectorLabel")
            Log.d("REZ", "TEXT: $label")
            // A label equal to a single space hides the label view, and any other value is shown
            // as the label text.
            if(label == " "){
                txtLabel.visibility = View.GONE
            }else{
                txtLabel.text = label
            }
        }
    }


    /**
     * Adds gaps around each item in a two-column grid, choosing the left and right offsets by
     * whether the adapter position is even or odd.
     */
    class MarginItemDecoration : ItemDecoration() {

        /**
         * Dimensions are read once from the application resources when the decoration is created,
         * and toInt rounds them toward zero.
         */
        private val outerLeft = App.self.resources.getDimension(R.dimen.itemsgap_outer_left).toInt()
        private val outerRight = App.self.resources.getDimension(R.dimen.itemsgap_outer_bottom).toInt()
        private val innerVer = App.self.resources.getDimension(R.dimen.itemsgap_inner_ver).toInt()
        private val innerHor = App.self.resources.getDimension(R.dimen.itemsgap_inner_hor).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)

            //sets padding ver between items
            outRect.top = innerVer
            // Even positions get no left gap and outerRight on the right, while odd positions get
            // outerLeft on the left and innerHor on the right. For example, position 4 gets left 0
            // and position 5 gets left outerLeft. A view with no adapter position (-1) gives -1 %
            // 2 = -1 in Kotlin, so it takes the odd branch.
            outRect.left = if ((position % 2) == 0) 0 else outerLeft
            outRect.right = if ((position % 2) == 0) outerRight else innerHor
            outRect.bottom = 0

        }
    }

    // region FlexibleAdapter

    class Adapter : FlexibleAdapter<CPLPRListItemView>(null), FlexibleAdapter.OnItemClickListener {

        /**
         * Registers the adapter itself as the click listener so that onItemClick receives taps.
         */
        init {
            addListener(this)
        }

        var onOfferSelected: ((CPLPRClearanceItem) -> Unit) = { _ ->
        }

        fun clearItems() {
            updateDataSet(emptyList())
        }

        /**
         * Replaces the whole list, and calling it with no argument empties it just as clearItems
         * does.
         */
        fun setData(offers: List<CPLPRClearanceItem> = emptyList()) {
            val models = offers.map { CPLPRListItemView(it) }
            updateDataSet(models)
        }

        /**
         * Returns true for every click, and a position without an item does nothing.
         */
        override fun onItemClick(view: View?, position: Int): Boolean {
            getItem(position)?.let {
                onOfferSelected.invoke(it.offer)
            }
            return true
        }
    }

    // endregion

    private fun formatEAN(string: String?): String {
        // Builds the analytics item id, and string concatenation turns a null EAN into "ean-null".
        return "ean-" + string
    }

    companion object {
        const val CLEARANCE = "clearance"
        const val LIST_VIEW = "local_price_reduction_screen > offer > clearance_offers"
    }

    /**
     * Builds one view_item_list analytics event that lists the offers that are completely visible.
     */
    fun sendLogEventTemp() {
        // The cast holds because GridLayoutManager extends LinearLayoutManager. Both positions are
        // -1 when no item is completely visible, and the check below then skips logging.
        val firstVisiblePos: Int = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastVisiblePos: Int = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

        if (firstVisiblePos > -1 && lastVisiblePos > -1) {
            // IntRange is inclusive, so a first position of 2 and a last position of 5 slice the
            // four items at indexes 2 to 5.
            val itemsVisible: List<CPLPRListItemView> = adapter.currentItems.slice(
                IntRange(firstVisiblePos, lastVisiblePos)
            )
            val list = mutableListOf<Map<String, Any?>>()
            for (item in itemsVisible) {
                val itemFormat: Map<String, Any?> = mapOf(
                    "item_id" to formatEAN(item.offer.ean),
                    "item_name" to item.offer.titleTxt,
                    "price" to item.offer.discountedPrice,
                    "index" to item.offer.ranking,
                    "promotion_name" to "plus",
                    "offer_type" to CLEARANCE
                )
                list.add(itemFormat)
               }
            // Items are passed as an array of maps, one per visible offer, in screen order.
            val params = mutableMapOf<String, Any?>(
                "item_list_name" to LIST_VIEW,
                "currency" to BrandingUtil.getCurrency(),
                "search_term" to "",
                "items" to list.toTypedArray()
            )

            EventLogger.logFirebaseAnalyticsEventMap("view_item_list", params)

        }
    }

    /**
     * Public entry points that hand the work to the adapter.
     */
    fun setData(offers: List<CPLPRClearanceItem> = emptyList()) {
        adapter.setData(offers)
    }

    fun clearItems() {
        adapter.clearItems()
    }

}
