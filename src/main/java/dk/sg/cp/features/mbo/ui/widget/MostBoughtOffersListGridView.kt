/*
 * Shows most-bought offers in a RecyclerView: a full-width header on top, then the products in a
 * two-column grid, or the header and an error row when there is no data. The nested Adapter turns
 * ProductInfo values into row items. Each item picks its layout and binds through the shared view
 * holder. The holder's click handlers call back through the adapter to the view's own callbacks.
 * MarginItemDecoration spaces rows by adapter position and expects the header at position 0, while
 * scroll callbacks send an analytics event for the fully visible rows, debounced after scrolling
 * stops.
 */
package dk.sg.cp.features.mbo.ui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Timer
import java.util.TimerTask

class MostBoughtOffersListGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Pending debounce for the scroll-stop analytics event; replaced on every idle state, and
     * cancelled and nulled on any other state.
     */
    private var timer: Timer? = null
    /**
     * Callbacks for a tap on a product row and on its add button. The adapter reaches them through
     * the wrappers set in init, so they may be reassigned at any time.
     */
    var onSelectProductInfo: (info: ProductInfo) -> Unit = {}
    var onAddProductToShopping: (info: ProductInfo) -> Unit = {}

    var mboAdapter: Adapter = Adapter()
    var scrollable: Boolean = true

    companion object {
        const val HEADER = "header"
        const val MBO_OFFER = "mbo_offer"
    }

    init {
        // These wrappers read the view's property each time they run, so later assignments to
        // onSelectProductInfo or onAddProductToShopping still reach the adapter. The wiring is
        // done only here, for the adapter created with the view.
        this.mboAdapter.onSelectProductInfo = { onSelectProductInfo(it) }
        this.mboAdapter.onAddProductToShopping = { onAddProductToShopping(it) }

        adapter = mboAdapter

        // Two columns. Position 0, which holds the header that both Adapter fill methods add
        // first, takes both columns, and every other position takes one.
        layoutManager = androidx.recyclerview.widget.GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position == 0) {
                        return 2
                    }

                    return 1
                }
            }
        }

        addItemDecoration(MarginItemDecoration())
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Debounce: when scrolling settles, any earlier pending log is cancelled and a new
                // one is scheduled 500 ms later on the Timer's own thread. If scrolling starts
                // again before then, the else branch cancels it, so a log is sent only after the
                // list stays idle for 500 ms.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ","SENT -> MostBoughtOffersCarouselView.addOnScrollListener")
                    timer?.cancel()

                    timer = Timer()

                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            sendLogEventTemp()
                        }
                    }, 500)
                } else {
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // This logs the first visible batch once, on the first onScrolled callback, which
                // RecyclerView also sends after the initial layout. Setting scrollable back to true
                // makes the next callback log again.
                if (scrollable) {
                    sendLogEventTemp()
                    scrollable = false
                }
            }
        })

    }

    /**
     * Logs a view_item_list event for the rows that are fully on screen. The cast holds for both
     * layout managers this view uses, since GridLayoutManager extends LinearLayoutManager.
     * Positions are adapter positions, so the header at 0, or the error row in the empty state, is
     * included when fully visible. For example, first 0 and last 4 slice five items: the header
     * and four products.
     */
    fun sendLogEventTemp(){
        Log.d("REZ","MostBoughtOffersCarouselView.sendLogEventTemp")
        val firstCompletelyVisibleItem: Int = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleItem: Int = (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()

        // Each lookup returns -1 when no item is fully visible, and no event is sent then.
        if(firstCompletelyVisibleItem > -1 && lastCompletelyVisibleItem > -1) {
            EventLogger.logFirebaseAnalyticsEventMap(
                "view_item_list", mutableMapOf(
                    "item_list_name" to "most_bought_offers_list_screen > offer > most_bought_offers",
                    "currency" to BrandingUtil.getCurrency(),
                    "search_term" to "",
                    "items" to mboAdapter.getCurrentItems()
                    .slice(firstCompletelyVisibleItem..lastCompletelyVisibleItem)
                    .map {
                        // Each visible row becomes one map. Its index comes from the product's
                        // ranking, not from its list position.
                        mapOf(
                            "item_id" to EventLogger.stripSuffix(it.productInfo.objectID),
                            "item_name" to it.productInfo.name,
                            "price" to it.productInfo.price,
                            "index" to it.productInfo.ranking,
                            "promotion_name" to "plus",
                            "offer_type" to ""
                        )
                    }.toTypedArray()
                )
            )
        }
    }

    /**
     * Error row used by setEmptyData. It carries a blank ProductInfo and shows the error layout
     * instead of product data.
     */
    class EmptyListItemView : MostBoughtOffersListItemView(ProductInfo()) {
        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        /**
         * Equality depends only on the class, so any two empty rows are equal and share one hash
         * code.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else javaClass == other?.javaClass
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>?,
            holder: MostBoughtOffersListItemViewHolder,
            position: Int,
            payloads: List<Any>?
        ) {
            holder.itemView.visibility = View.VISIBLE

            // The texts are replaced by translation keys only on Weblate screens; otherwise the
            // layout's own text stays.
            if (BrandingUtil.isWeblateScreen) {
                val errorMBOTitle = holder.itemView.findViewById<TextView>(R.id.errorMBOTitle)
                errorMBOTitle.setSimpleTranslation("S190_Error_Messsage_Title")

                val errorMBOMessage = holder.itemView.findViewById<TextView>(R.id.errorMBOMessage)
                errorMBOMessage.setSimpleTranslation("S190_Error_Message")
            }
        }

        override fun getLayoutRes(): Int {
            return R.layout.mbo_error_message
        }
    }

    /**
     * Holder shared by the header, product and error layouts. Only set() fills it, and the error
     * row never calls set().
     */
    class MostBoughtOffersListItemViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>,
        stickyHeader: Boolean = false
    ) :
        FlexibleViewHolder(view, adapter, stickyHeader) {

        // Views missing from the inflated layout stay null (header and product layouts differ)
        private val ivProductIcon = view.findViewById<ImageView>(R.id.ivProductIcon)
        private val ivProductAdd = view.findViewById<ImageView>(R.id.ivProductAdd)
        private val tvProductDiscount = view.findViewById<TextView>(R.id.tvProductDiscount)
        private val tvProductTitle = view.findViewById<TextView>(R.id.tvProductTitle)
        private val tvProductPrice = view.findViewById<TextView>(R.id.tvProductPrice)
        private val viewAppBarTitle = view.findViewById<TextView>(R.id.viewAppBarTitle)

        /**
         * Binds one row. The header type only shows and translates the app bar title. Any other
         * type fills the product views and click handlers. The check uses the same string as
         * HEADER.
         */
        fun set(productInfo: ProductInfo) {

            if(productInfo.type == "header"){
                viewAppBarTitle.setVisible(true)

                if(BrandingUtil.isWeblateScreen) {
                    viewAppBarTitle.setSimpleTranslation("S190_Title_MostBoughtOffers")
                }

            } else {
                tvProductTitle.text = productInfo.name

                // Without an image URL no load starts and the icon is left as it is. The custom
                // target writes the loaded drawable into its own ImageView, which is
                // ivProductIcon.
                if (null != productInfo.imageUrl) {
                    GlideApp.with(this.ivProductIcon)
                        .load(productInfo.imageUrl)
                        .placeholder(R.drawable.ic_suggestion_placeholder)
                        .transition(
                            DrawableTransitionOptions.with(
                                DrawableCrossFadeFactory.Builder(300)
                                    .setCrossFadeEnabled(true).build()
                            )
                        )
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : ImageViewTarget<Drawable>(this.ivProductIcon) {
                            override fun setResource(resource: Drawable?) {
                                view.setImageDrawable(resource)
                            }
                        })
                }

                // product discounts
                if (!productInfo.offerDescription.isBlank()) {
                    // Visibility is set in both branches because holders are reused, so a row
                    // without an offer hides a discount shown for an earlier product.
                    tvProductDiscount.text = productInfo.offerDescription

                    tvProductDiscount.visibility = View.VISIBLE
                } else tvProductDiscount.visibility = View.GONE

                val priceFormatter = PriceFormatter()
                tvProductPrice.text = priceFormatter.formatPrice(productInfo)

                // interactions
                itemView.setOnClickListener {
                    (mAdapter as Adapter).onSelectProductInfo(productInfo)
                }

                // Both listeners cast the holder's adapter to Adapter, so this holder works only
                // inside that adapter. Each bind replaces the listeners, so they target the
                // product bound last.
                ivProductAdd.setOnClickListener {
                    (mAdapter as Adapter).onAddProductToShopping(productInfo)
                }
            }

        }

    }

    /**
     * Row item for one ProductInfo; the header is an item whose type is HEADER. It is open so
     * EmptyListItemView can reuse its holder creation.
     */
    open class MostBoughtOffersListItemView(val productInfo: ProductInfo) :
        AbstractFlexibleItem<MostBoughtOffersListItemViewHolder>() {

        override fun hashCode(): Int {
            return productInfo.id.hashCode()
        }

        /**
         * Two items are equal when their ProductInfo values are equal, whichever item objects hold
         * them.
         */
        override fun equals(other: Any?): Boolean {
            return other is MostBoughtOffersListItemView && productInfo == other.productInfo
        }

        /**
         * The header type gets the header layout; every other type gets the product layout.
         */
        override fun getLayoutRes(): Int {
            return if (productInfo.type == HEADER) R.layout.mbo_item_header_list else R.layout.mbo_item_view_list
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<*>>
        ): MostBoughtOffersListItemViewHolder {
            return MostBoughtOffersListItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>?,
            holder: MostBoughtOffersListItemViewHolder,
            position: Int,
            payloads: List<Any>?
        ) {
            holder.set(productInfo)
        }
    }


    /**
     * Holds the rows and the two callbacks that view holders call on click. Both fill methods put
     * a header first, and the span lookup, the decoration and the header check in set() rely on
     * that.
     */
    class Adapter : FlexibleAdapter<MostBoughtOffersListItemView>(null) {

        var onSelectProductInfo: (info: ProductInfo) -> Unit = {}
        var onAddProductToShopping: (info: ProductInfo) -> Unit = {}

        /**
         * Replaces the whole list with the header followed by one row per product, in the given
         * order; an empty list leaves only the header.
         */
        fun setData(products: List<ProductInfo>) {
            val items = mutableListOf<MostBoughtOffersListItemView>()

            val productHeader = ProductInfo()
            productHeader.type = HEADER

            items.add(MostBoughtOffersListItemView(productHeader))

            for (product in products) {
                val item: MostBoughtOffersListItemView = MostBoughtOffersListItemView(product)
                items.add(item)
            }

            this.updateDataSet(items)
        }

        /**
         * Replaces the list with the header and one error row, two items in all.
         */
        fun setEmptyData() {
            val items = mutableListOf<MostBoughtOffersListItemView>()

            val productHeader = ProductInfo()
            productHeader.type = HEADER

            items.add(MostBoughtOffersListItemView(productHeader))

            items.add(EmptyListItemView())

            this.updateDataSet(items)
        }


    }

    /**
     * Fills the grid; with the default empty list only the header shows.
     */
    fun setData(productInfoList: List<ProductInfo> = emptyList()) {
        mboAdapter.setData(productInfoList)
    }

    /**
     * Switches to a single vertical column before showing the header and error row, so the
     * two-column span lookup no longer applies. The grid layout manager is set only in init.
     */
    fun setEmptyData() {
        layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(context, VERTICAL, false)

        mboAdapter.setEmptyData()
    }

    /**
     * Spaces each row by its adapter position: the header at 0, then products from 1 onward in two
     * columns. Odd positions form the left column and even positions the right one. The outer
     * offsets share one dimension and the inner offsets another.
     */
    class MarginItemDecoration : RecyclerView.ItemDecoration() {
        private val outerLeft: Int =
            App.self.resources.getDimension(R.dimen.mbo_list_outer_left_right_bottom_gap).toInt()
        private val outerRight: Int =
            App.self.resources.getDimension(R.dimen.mbo_list_outer_left_right_bottom_gap).toInt()
        private val innerVer: Int =
            App.self.resources.getDimension(R.dimen.mbo_carousel_item_gap_other).toInt()
        private val outerBottom: Int =
            App.self.resources.getDimension(R.dimen.mbo_list_outer_left_right_bottom_gap).toInt()
        private val innerHor: Int =
            App.self.resources.getDimension(R.dimen.mbo_carousel_item_gap_other).toInt()


        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            // count includes the header. When the product count, count - 1, is even, the last row
            // holds two items; otherwise it holds one. For count 5, four products, positions 3 and
            // 4 form the last row. For count 4, three products, only position 3 does. In the empty
            // state, count 2, the error row at 1 is the last row and gets left-column offsets.
            val count: Int = parent.adapter?.itemCount ?: 0
            val itemPosition = parent.getChildAdapterPosition(view)
            val isFirstPosition = itemPosition == 0
            // the first position is the header; the products below it fill two columns
            val isLastRow = if ((count - 1) % 2 == 0) itemPosition >= count - 2 else itemPosition >= count - 1

            // top
            if (isFirstPosition) {
                // Header: side gaps and a gap below it, none on top.
                outRect.top = 0
                outRect.left = outerLeft
                outRect.right = outerRight
                outRect.bottom = innerVer
            } else if (isLastRow) {
                // Last row: the same as other rows, plus the outer gap at the bottom, so the list
                // ends with outer spacing.
                outRect.top = innerVer

                // left/right
                if (itemPosition % 2 == 0) {
                    // Even positions form the right column: no left offset and the outer gap on
                    // the right. Odd positions form the left column: the outer gap on the left and
                    // the inner gap on the right.
                    outRect.left = 0
                    outRect.right = outerRight
                } else {
                    outRect.left = outerLeft
                    outRect.right = innerHor
                }

                // bottom
                outRect.bottom = outerBottom
            } else {
                // Middle rows: a gap above and none below, so adjacent rows are separated only
                // once.
                outRect.top = innerVer

                // left/right
                if (itemPosition % 2 == 0) {
                    outRect.left = 0
                    outRect.right = outerRight
                } else {
                    outRect.left = outerLeft
                    outRect.right = innerHor
                }

                // bottom
                outRect.bottom = 0
            }
        }
    }
}
