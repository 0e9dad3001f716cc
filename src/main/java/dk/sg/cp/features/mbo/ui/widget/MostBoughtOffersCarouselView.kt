/*
 * A horizontal RecyclerView carousel that shows one item per inner list of ProductInfo offers,
 * each group drawn by a nested MostBoughtOffersItemView. Tap and add-to-shopping callbacks travel
 * from that nested view through the view holder to the Adapter's lambdas, and from there to this
 * view's public lambdas. When scrolling comes to rest, a Timer waits 500 ms and then logs a
 * Firebase view-item-list event for the completely visible groups, labelled with the name set by
 * changeItemListName. Dragging or settling cancels any pending log. setEmptyData swaps in a
 * vertical layout with a single error-message item.
 */
package dk.sg.cp.features.mbo.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import dk.sg.cp.App
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Timer
import java.util.TimerTask

class MostBoughtOffersCarouselView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The init block reads these two lambdas only when a callback fires, so a host can assign them
     * after construction.
     */
    var onSelectProductInfo: (productInfo: ProductInfo) -> Unit = { }
    var onAddProductToShopping: (productInfo: ProductInfo) -> Unit = { }

    var adapter = Adapter()
    /**
     * Holds the pending debounce for the analytics log; it is null before the first idle state and
     * after a drag or settle cancels it.
     */
    private var timer: Timer? = null

    private var itemListName = ""

    /**
     * The name is stored both here, for the analytics event, and in the adapter, so both copies
     * are updated together.
     */
    fun changeItemListName(newItemListName: String) {
        itemListName = newItemListName
        adapter.changeItemListName(newItemListName)
    }

    companion object {
        /**
         * Path-style list names a host can pass to changeItemListName; MOST_BOUGHT is sent as the
         * offer_type of every logged item.
         */
        const val HOME_SCREEN = "home_screen > offer > most_bought_offers"
        const val LIST_SCREEN = "most_bought_offers_list_screen > offer > most_bought_offers"
        const val DETAIL_SCREEN =
            "most_bought_offers_detailed_view > offer > most_bought_offers"
        const val MOST_BOUGHT = ""
    }

    /**
     * Called from the Timer thread scheduled in init. It takes the completely visible range of
     * positions and flattens the offers of those groups into one items array.
     */
    fun sendLogEventTemp() {
        Log.d("REZ", "MostBoughtOffersCarouselView.sendLogEventTemp")
        val firstVisible =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastVisible =
            (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        // Both finders return -1 when no item is completely visible, and then no event is sent.
        if (firstVisible > -1 && lastVisible > -1) {
            val items =
                adapter.currentItems.slice(firstVisible..lastVisible)
            val productInfoList: MutableList<ProductInfo> = mutableListOf()
            for (item in items) {
                // A group can hold several offers, so two visible groups of two offers each
                // produce four entries in ITEMS.
                productInfoList.addAll(item.pairOffers)
            }
            EventLogger.logFirebaseAnalyticsEventMap(FirebaseAnalytics.Event.VIEW_ITEM_LIST,
                mutableMapOf<String, Any?>().apply {
                    put(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
                    put(FirebaseAnalytics.Param.CURRENCY, BrandingUtil.getCurrency())
                    put(
                        FirebaseAnalytics.Param.SEARCH_TERM, ""
                    ) // should this be taken from the activity somehow?
                    // INDEX comes from each product's ranking, not from its position in this list.
                    put(FirebaseAnalytics.Param.ITEMS, productInfoList.map { pr ->
                        mapOf(
                            FirebaseAnalytics.Param.ITEM_ID to EventLogger.stripSuffix(pr.objectID),
                            FirebaseAnalytics.Param.ITEM_NAME to pr.name,
                            FirebaseAnalytics.Param.PRICE to pr.price,
                            FirebaseAnalytics.Param.INDEX to pr.ranking,
                            FirebaseAnalytics.Param.PROMOTION_NAME to "plus",
                            "offer_type" to MOST_BOUGHT
                        )
                    }.toTypedArray())
                })
        }
    }

    init {
        setAdapter(adapter)
        // These lambdas forward instead of copying the current function, so later assignments to
        // the view's callbacks still reach the adapter.
        adapter.onSelectProductInfo = { onSelectProductInfo(it) }
        adapter.onAddProductToShopping = { onAddProductToShopping(it) }

        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(MarginItemDecoration())

        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Every idle state restarts the 500 ms wait, so only the last rest in a burst
                    // of scrolling logs an event, and a drag within half a second logs nothing.
                    SCROLL_STATE_IDLE -> {
                        Log.d("REZ", "SENT -> MostBoughtOffersCarouselView.addOnScrollListener")
                        timer?.cancel()
                        // A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer
                        // is created each time.
                        timer = Timer()
                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                sendLogEventTemp()
                            }
                        }, 500)

                    }
                    // Motion has started again, so the pending log is dropped and the timer is
                    // released.
                    SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING -> {
                        timer?.cancel()
                        timer?.purge()
                        timer = null
                    }
                }
            }
        })
    }


    /** Updaters */

    fun setData(products: List<List<ProductInfo>> = emptyList()) {
        adapter.setData(products)
    }

    /**
     * The layout becomes vertical for the single error item; setData does not switch it back to
     * horizontal.
     */
    fun setEmptyData() {
        layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.setEmptyData()
    }


    /**
     * The adapter starts with no items; view holders reach its callbacks by casting mAdapter to
     * this class.
     */
    class Adapter : FlexibleAdapter<MostBoughtOfferCarouselView>(null) {

        var onSelectProductInfo: (productInfo: ProductInfo) -> Unit = { }
        var onAddProductToShopping: (productInfo: ProductInfo) -> Unit = { }

        private var itemListName: String = ""

        fun changeItemListName(newItemListName: String) {
            itemListName = newItemListName
        }

        fun setData(products: List<List<ProductInfo>>) {
            // Each inner list becomes one carousel item, so [[a, b], [c]] yields two items, and
            // the whole data set is replaced.
            updateDataSet(products.map { MostBoughtOfferCarouselView(it) })
        }

        fun setEmptyData() {
            updateDataSet(listOf(EmptyListItemView()))
        }
    }

    /**
     * The class is open so that EmptyListItemView can reuse the same holder type with a different
     * layout.
     */
    open class MostBoughtOfferCarouselView(val pairOffers: List<ProductInfo>) :
        AbstractFlexibleItem<MostBoughtOffersCarouselViewHolder>() {

        override fun equals(other: Any?): Boolean {
            // Two items are equal when their offer lists are equal, whatever the object identity.
            return other is MostBoughtOfferCarouselView && pairOffers == other.pairOffers
        }

        override fun getLayoutRes(): Int {
            return R.layout.mbo_carousel_view
        }

        override fun hashCode(): Int {
            return pairOffers.toString().hashCode()
        }

        override fun createViewHolder(
            view: View, adapter: FlexibleAdapter<IFlexible<ViewHolder?>?>
        ): MostBoughtOffersCarouselViewHolder {
            return MostBoughtOffersCarouselViewHolder(view, adapter)
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<ViewHolder?>?>,
            holder: MostBoughtOffersCarouselViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            // The whole group is handed to the nested view; the position and payloads are not
            // used.
            holder.set(pairOffers)
        }
    }

    class MostBoughtOffersCarouselViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<ViewHolder?>?>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(
        view, adapter, sticky
    ) {

        private val rvPairedOffer: MostBoughtOffersItemView = itemView.findViewById(R.id.rvPairedOffer)

        fun set(pairOffers: List<ProductInfo>) {
            rvPairedOffer.setData(pairOffers)
            // Holders are recycled, so both callbacks are reassigned on every bind to route
            // through the owning Adapter.
            rvPairedOffer.onSelectProductInfo = {

                (mAdapter as MostBoughtOffersCarouselView.Adapter).onSelectProductInfo(
                    it
                )
            }
            rvPairedOffer.onAddProductToShopping = {
                (mAdapter as MostBoughtOffersCarouselView.Adapter).onAddProductToShopping(
                    it
                )

            }
        }
    }

    /**
     * The gaps are read once, from App.self resources rather than from the RecyclerView's context.
     */
    class MarginItemDecoration : ItemDecoration() {
        private val firstAndLast =
            App.self.resources.getDimension(R.dimen.mbo_carousel_item_gap_first_and_last).toInt()
        private val itemMargin =
            App.self.resources.getDimension(R.dimen.mbo_carousel_item_gap_other).toInt()

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val itemCount = parent.adapter?.itemCount ?: 0
            outRect.top = 0
            // With 4 items, item 0 gets firstAndLast on the left, items 0 to 2 get itemMargin on
            // the right, and item 3 gets firstAndLast on the right. A single item gets
            // firstAndLast on both sides.
            outRect.left = if (parent.getChildAdapterPosition(view) == 0) {
                firstAndLast
            } else {
                0
            }
            outRect.right = if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                firstAndLast
            } else {
                itemMargin
            }
            outRect.bottom = 0
        }
    }

    /**
     * The empty placeholder has a fixed empty offer list, so every instance equals every other by
     * class alone.
     */
    class EmptyListItemView : MostBoughtOfferCarouselView(emptyList()) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return javaClass == other?.javaClass
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        override fun getLayoutRes(): Int {
            return R.layout.mbo_error_message
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<ViewHolder?>?>,
            holder: MostBoughtOffersCarouselViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            // The holder view is forced visible on every bind.
            holder.itemView.visibility = View.VISIBLE
            // Translated texts are applied only when isWeblateScreen is true; otherwise the
            // layout's own text stays.
            if (BrandingUtil.isWeblateScreen) {
                val title = holder.itemView.findViewById<TextView>(R.id.errorNewsStoreTitle)
                title.setSimpleTranslation("S40_Error_Messsage_Title")

                val description = holder.itemView.findViewById<TextView>(R.id.errorNewsStoreMessage)
                description.setSimpleTranslation("S170_error_message_my_stores")
            }
        }
    }
}
