/*
 * Shows product search suggestions in a vertical RecyclerView, where the user can add a product
 * from a row and then change its quantity in place. SuggestionsListView owns a SuggestionsAdapter,
 * passes the adapter's product callbacks on to its own callback fields, and logs the visible items
 * for analytics once scrolling stops. Each row is a SuggestionItemView wrapping one ProductInfo.
 * Its SuggestionItemViewHolder fills in the row and runs the animations that open and close the
 * quantity controls. Holders change ProductInfo.quantity and quantityAreaOpened directly. They
 * share the adapter's timerHandler, keyed by the ProductInfo, to close an open quantity area three
 * seconds after the last tap.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.ExtendedHandler
import dk.sg.cp.ext.asCurrencyWithSeparatorDashed
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.PriceFormatter
import dk.sg.cp.helpers.tt2.StoreManager
import dk.sg.cp.helpers.tt2.StoreState

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Locale
import java.util.Timer

import kotlin.concurrent.timerTask

import org.jetbrains.anko.sdk27.coroutines.onClick

class SuggestionsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Path-like strings of the form screen > section > element, used as names for item lists in
     * analytics.
     */
    companion object {
        const val SHOPPING_LIST_SEARCH = "shopping_list > search_results > search_result"
        const val SHOPPING_LIST = "shopping_list > shopping_list > search_result"
        const val HOME_SCREEN_SEARCH = "home_screen > search_results > search_result"
        const val MOFFER_ADD = "membership_offers_detailed_view > offer_variants > membership_offers"
        const val POFFER_ADD = "personalized_offers_detailed_view > offer_variants > personalized_offers"
        const val PUNCH_CARDS_ADD = "punch_cards_detailed_view > offer_variants > punch_cards"
        const val PRICE_SCANNER = "price_ccanner > scan_results > scanned_item"
        const val VARIANTS_LIST = "shopping_list > search_results_variations > search_result"
    }

    /**
     * Adapter item for one product row. Equality and hash come only from productInfo, so two
     * wrappers around equal products count as the same item.
     */
    class SuggestionItemView(val productInfo: ProductInfo) : AbstractFlexibleItem<SuggestionItemViewHolder>() {
        @LayoutRes
        override fun getLayoutRes() = R.layout.shopping_list_suggestion_item

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): SuggestionItemViewHolder {
            return SuggestionItemViewHolder(view, adapter)
        }

        /**
         * Binding always rebuilds the whole row from productInfo and ignores payloads.
         */
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: SuggestionItemViewHolder, position: Int, payloads: MutableList<Any>) {
            holder.set(productInfo)
        }

        override fun equals(other: Any?): Boolean {
            return this.productInfo == (other as SuggestionItemView).productInfo
        }

        override fun hashCode(): Int {
            return productInfo.hashCode()
        }
    }

    /**
     * Caches the row's child views once and binds a ProductInfo to them. The click handlers cast
     * mAdapter to SuggestionsAdapter, so the holder only works inside that adapter.
     */
    class SuggestionItemViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
        private val layoutSuggestionItem = itemView.findViewById<LinearLayout>(R.id.layoutSuggestionItem)
        private val name = itemView.findViewById<TextView>(R.id.name)
        private val brand = itemView.findViewById<TextView>(R.id.brand)
        private val weight = itemView.findViewById<TextView>(R.id.weight)
        private val price = itemView.findViewById<TextView>(R.id.price)
        private val discount = itemView.findViewById<View>(R.id.discount)
        private val discountLabel = itemView.findViewById<TextView>(R.id.discountLabel)
        private val discountValue = itemView.findViewById<TextView>(R.id.discountValue)
        private val quantity = itemView.findViewById<TextView>(R.id.quantity)
        private val img = itemView.findViewById<ImageView>(R.id.img)

        private val btnAdd = itemView.findViewById<View>(R.id.btnAdd)
        private val btnDecrease = itemView.findViewById<View>(R.id.btnDecrease)
        private val btnIncrease = itemView.findViewById<View>(R.id.btnIncrease)
        private val btnLocation = itemView.findViewById<View>(R.id.btnLocation)
        private val quantityContainer = itemView.findViewById<View>(R.id.quantityContainer)
        private val container = itemView.findViewById<View>(R.id.container)
        private val flActionBtn = itemView.findViewById<View>(R.id.flActionBtn)

        /**
         * Starts with an instant close animation so a recycled row never shows the quantity
         * controls left open by an earlier product. It also cancels that product's pending
         * auto-close.
         */
        fun set(productInfo: ProductInfo) {
            runCloseQuantityAnimation(productInfo, true)

            // The location button needs login, in-store navigation enabled and clubs shown. The
            // store state then decides: denied location permission shows it, an unsupported store
            // hides it, and a supported store defers to navigationAllowedInStore.
            btnLocation.setVisible(AppSettings.isLoggedIn && AppSettings.cpSettings.isInStoreNavigationEnabled && BrandingUtil.isShowClubs && when(val state = StoreManager.currentState){
                is StoreState.LocationPermissionAllowedStoreNotSupported -> {
                    false
                }
                is StoreState.LocationPermissionDenied -> {
                    true
                }
                is StoreState.LocationPermissionAllowedStoreSupported -> {
                    state.store.navigationAllowedInStore
                }
            })

            name.text = productInfo.name

            // An entry for the typed search text has no real product behind it. It hides the
            // location button and centres the item layout across the full width.
            if (productInfo.customVal) {
                btnLocation.setVisible(false)
                val params = LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                layoutSuggestionItem.layoutParams = params
            }

            quantity.text = productInfo.quantity.toString()
            // A product already on the list shows its count. Otherwise it shows the add button,
            // and only one of the two is visible.
            quantity.setVisible(productInfo.existsInShoppingList)
            btnAdd.setVisible(!productInfo.existsInShoppingList)

            /////// CLICK LISTENERS
            container.onClick {
                if (btnAdd.visibility == View.VISIBLE){
                    btnAdd.performClick()
                }else{
                    quantity.performClick()
                }
            }

            // Marks the area open before telling the listener, so the tap callback can read the
            // new state.
            quantity.onClick {
                productInfo.quantityAreaOpened = true
                (mAdapter as SuggestionsAdapter).onProductTap(productInfo)
                runOpenQuantityAnimation(productInfo)
            }

            btnLocation.onClick {
                (mAdapter as SuggestionsAdapter).onProductLocation(productInfo)
            }

            // Example: quantity 1 becomes 0 and onProductDecrease gets 0. Then updateQuantity
            // closes the area, which resets quantity to 1 and shows the add button again.
            btnDecrease.onClick {
                productInfo.quantity--
                (mAdapter as SuggestionsAdapter).onProductDecrease(productInfo, productInfo.quantity)
                updateQuantity(productInfo)
                (mAdapter as SuggestionsAdapter).sendAddLogEvent(productInfo)
            }

            // Each step restarts the 3-second auto-close through updateQuantity, and the analytics
            // event is debounced in the adapter.
            btnIncrease.onClick {
                productInfo.quantity++
                (mAdapter as SuggestionsAdapter).onProductIncrease(productInfo, productInfo.quantity)
                updateQuantity(productInfo)
                (mAdapter as SuggestionsAdapter).sendAddLogEvent(productInfo)
            }

            // Tapping the open stepper's cover closes it at once instead of waiting for the timer.
            quantityContainer.onClick {
                productInfo.quantityAreaOpened = false
                runCloseQuantityAnimation(productInfo)
                (mAdapter as SuggestionsAdapter).onProductTap(productInfo)
            }

            btnAdd.onClick {
                runOpenQuantityAnimation(productInfo)
                productInfo.quantityAreaOpened = true
                (mAdapter as SuggestionsAdapter).onProductAdd(productInfo)
                (mAdapter as SuggestionsAdapter).sendAddLogEvent(productInfo)
            }

            // IMAGE
            productInfo.imageUrl?.let {
                // Loads the image with a placeholder, a 300 ms cross-fade and full disk caching.
                // The custom target only sets the drawable on the ImageView.
                GlideApp.with(img).load(it)
                        .placeholder(R.drawable.ic_suggestion_placeholder)
                        .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : ImageViewTarget<Drawable>(img) {
                            override fun setResource(resource: Drawable?) {
                                view.setImageDrawable(resource)
                            }
                        })
            } ?: when {
                // Without an image URL, an entry with an empty objectID gets the suggestion
                // placeholder only when the language picker is shown. Every other case gets the
                // other placeholder.
                productInfo.objectID.isEmpty() && BrandingUtil.isShowLangPicker -> {
                    img.setImageResource(R.drawable.ic_suggestion_placeholder)
                }
                else -> {
                    img.setImageResource(R.drawable.ic_algolia_placeholder)
                }
            }
            // The formatter writes straight into the price view. The view is then shown only if
            // that left any text.
            PriceFormatter().formatPrice(price,productInfo)
                .let {
                    price.setVisible(price.text.isNotEmpty())
                }

            if (productInfo.offerDescription.isNotBlank()) {
                // Layouts that have separate label and value views show a discount amount when
                // discountPart is positive. Otherwise the label holds the offer text and the value
                // view is hidden. A layout whose discount view is itself a TextView gets the offer
                // text there.
                if (discountLabel != null && discountValue != null) {
                    val priceNumber = productInfo.discountPart
                    if (priceNumber > 0f) {
                        // The format argument is an empty string, so the label shows only the
                        // resource text.
                        discountLabel.text = String.format(discountLabel.resources.getString(R.string.S50f_Discount), "")
                        discountValue.text = priceNumber.asCurrencyWithSeparatorDashed()
                    } else {
                        discountLabel.text = productInfo.offerDescription
                        discountValue.visibility = View.GONE
                    }
                } else if (discount is TextView) {
                    discount.text = productInfo.offerDescription
                }

                discount.visibility = View.VISIBLE
            } else {
                discount.visibility = View.GONE
            }

            // INVISIBLE rather than GONE keeps the brand line's space, so rows without a brand
            // keep the same layout.
            if (productInfo.brand.isNotEmpty()) {
                brand.text = productInfo.brand
                brand.visibility=View.VISIBLE
            } else {
                brand.visibility=View.INVISIBLE
            }


            // The size line appears only for positive units. A unit price is appended when it is
            // positive. Example: displayUnits 500, unitsOfMeasure g, unitsOfMeasureShowPrice 1995
            // and price unit kg give "500 g | " followed by 19.95 formatted with NUMBER_FORMAT,
            // then "/kg".
            if (productInfo.units > 0.0f) {
                var unit = "${productInfo.displayUnits} ${productInfo.unitsOfMeasure}"

                // The stored price is divided by 100. unitsOfMeasureShowPrice wins when it is
                // positive; otherwise the unitsOfMeasurePrice string is parsed. Without a price
                // unit the unit price is 0.0 and is not shown.
                val unitPrice = if (productInfo.unitsOfMeasurePriceUnit.isNotEmpty()) {
                    when {
                        productInfo.unitsOfMeasureShowPrice > 0 -> {
                            productInfo.unitsOfMeasureShowPrice.toDouble().div(100)
                        }
                        productInfo.unitsOfMeasurePrice.isNotEmpty() -> productInfo.unitsOfMeasurePrice.toDouble().div(100)
                        else -> 0.0
                    }
                } else {
                    0.0
                }

                if (unitPrice > 0.0) {
                    var pricePerUnit = "${ProductInfo.NUMBER_FORMAT.format(unitPrice)}/${productInfo.unitsOfMeasurePriceUnit}"
                    pricePerUnit = pricePerUnit.trim()

                    unit += " | $pricePerUnit"
                }

                weight.text = unit
                weight.visibility = View.VISIBLE
            } else {
                weight.visibility = View.GONE
            }
        }

        /**
         * A quantity of zero or less closes the stepper, and the close animation resets quantity
         * to 1. A positive quantity updates the text, pulses it and restarts the 3-second
         * auto-close.
         */
        fun updateQuantity(productInfo: ProductInfo) {
            if (productInfo.quantity <= 0) {
                runCloseQuantityAnimation(productInfo)
            } else {
                quantity.text = productInfo.quantity.toString()
                runQuantityScaleAnimation()
                resetTimer(productInfo)
            }
        }


        /**
         * Slides the decrease button left, the increase button right, the add button and quantity
         * left, and the cover left, all at once. The add button is swapped for the quantity. With
         * immediate the set has zero duration and the cover is hidden.
         */
        private fun runOpenQuantityAnimation(productInfo: ProductInfo, immediate: Boolean = false) {
            val animatorX = AnimatorSet()

            var animator: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_left)
            animator.setTarget(btnDecrease)
            var animator1: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_right)
            animator1.setTarget(btnIncrease)
            var animator2: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_move_left)
            animator2.setTarget(btnAdd)
            var animator3: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_move_left)
            animator3.setTarget(quantity)
            quantityContainer.visibility = if (immediate)
                View.GONE
            else
                View.VISIBLE
            var animator4: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_cover_move_left)
            animator4.setTarget(quantityContainer)

            if (btnAdd.visibility == View.VISIBLE) {
                btnAdd.visibility = View.GONE
                quantity.visibility = View.VISIBLE
            }

            if (immediate)
                animatorX.duration = 0

            animatorX.playTogether(
                    animator,
                    animator1,
                    animator2,
                    animator3,
                    animator4
            )

            animatorX.start()
            animatorX.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    adjustFrameLayout(true)
                }

                override fun onAnimationRepeat(animation: Animator) { }

                override fun onAnimationEnd(animation: Animator) { }

                override fun onAnimationCancel(animation: Animator) { }
            })

            // Each opening schedules its own auto-close for this product.
            resetTimer(productInfo)
        }

        /**
         * Only changes anything while the location button is visible. Opening gives the action
         * frame a fixed width of 100 dp, for example 200 px at density 2.0. Closing returns it to
         * wrap content.
         */
        private fun adjustFrameLayout(open: Boolean) {
            if (btnLocation.visibility == View.VISIBLE) {
                if (open) {
                    val params = flActionBtn.layoutParams
                    params.width = (100 * itemView.context.resources.displayMetrics.density).toInt()
                    flActionBtn.layoutParams = params
                }
                else {
                    val params = flActionBtn.layoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    flActionBtn.layoutParams = params
                }
            }
        }

        /**
         * Cancels this product's pending auto-close first, so a close started by hand is not
         * followed by a second close from the timer.
         */
        private fun runCloseQuantityAnimation(productInfo: ProductInfo, immediate: Boolean = false) {
            (mAdapter as SuggestionsAdapter).timerHandler.removeCallbacksAndMessages(productInfo)

            val animatorX = AnimatorSet()

            val animator: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            animator.setTarget(btnDecrease)

            val animator1: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            animator1.setTarget(btnIncrease)

            val animator2: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            animator2.setTarget(btnAdd)

            val animator3: Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            animator3.setTarget(quantity)

            val animator4 : Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)

            quantityContainer.visibility = if (immediate)
                View.GONE
            else
                View.VISIBLE
            animator4.setTarget(quantityContainer)

            // Only an animated close touches quantity and the buttons. A count that reached zero
            // goes back to 1 with the add button shown, so the next add starts at one. An instant
            // close, as in set, leaves the visibility chosen by set unchanged.
            if (!immediate) {
                if (productInfo.quantity <= 0) {
                    productInfo.quantity = 1
                    btnAdd.visibility = View.VISIBLE
                    quantity.visibility = View.GONE
                } else {
                    btnAdd.visibility = View.GONE
                    quantity.visibility = View.VISIBLE
                }
            }

            if (immediate)
                animatorX.duration = 0

            animatorX.playTogether(
                    animator,
                    animator1,
                    animator2,
                    animator3,
                    animator4
            )

            animatorX.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) { }

                // The cover is hidden and the frame width restored only after the slide back
                // finishes, including the zero-duration close.
                override fun onAnimationEnd(animation: Animator) {
                    quantityContainer.visibility = View.GONE
                    adjustFrameLayout(false)
                }

                override fun onAnimationCancel(animation: Animator) { }

                override fun onAnimationStart(animation: Animator) { }
            })

            animatorX.start()
        }

        /**
         * Pulses the quantity text so the user sees that the count changed.
         */
        private fun runQuantityScaleAnimation(){
            var animator : Animator = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_scale)
            animator.setTarget(quantity)
            animator.start()
        }

        /**
         * Removes any callbacks posted with this productInfo as token and posts a new one. The
         * area closes 3000 ms after the latest interaction, whichever control caused it.
         */
        private fun resetTimer(productInfo: ProductInfo){
            (mAdapter as SuggestionsAdapter).timerHandler.removeCallbacksAndMessages(productInfo)
            (mAdapter as SuggestionsAdapter).timerHandler.postDelayedWithToken({
                runCloseQuantityAnimation(productInfo)
            }, productInfo, 3000)
        }
    }

    /**
     * The third constructor argument turns on stable ids, which getItemId supplies from the
     * objectID hash. data keeps the plain ProductInfo list behind the current items for getItems.
     */
    class SuggestionsAdapter : FlexibleAdapter<SuggestionItemView>(null, null, true) {
        private var searchString: String = ""
        var data: List<ProductInfo> = listOf()

        /**
         * Shared by all holders of this adapter. Pending auto-closes are keyed by ProductInfo, so
         * rows don't cancel each other's timers.
         */
        var timerHandler = ExtendedHandler()

        /**
         * These default to no-ops. SuggestionsListView replaces them in its init.
         */
        var onProductAdd: (ProductInfo) -> Unit = {}
        var onProductLocation: (ProductInfo) -> Unit = {}
        var onProductIncrease: (ProductInfo, Int) -> Unit = { _, _ -> }
        var onProductDecrease: (ProductInfo, Int) -> Unit = { _, _ -> }
        var onProductTap: (ProductInfo) -> Unit = {}

        private var timer : Timer? = null

        private var itemListName = ""

        fun changeItemListName(newItemListName: String){
            itemListName = newItemListName
        }

        /**
         * Debounced by 200 ms. Each call cancels the earlier timer, so quick taps log only the
         * last state. A blank objectID falls back to the search text as item_id.
         */
        fun sendAddLogEvent(productInfo: ProductInfo) {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(timerTask {
                EventLogger.logFirebaseAnalyticsEventMap("add_to_wishlist", mutableMapOf(
                    "item_list_name" to itemListName,
                    "currency" to BrandingUtil.getCurrency(),
                    "items" to arrayOf(
                        mutableMapOf(
                            "item_id" to productInfo.objectID.ifBlank { searchString },
                            "item_name" to searchString,
                            "price" to productInfo.price,
                            "quantity" to productInfo.quantity,
                            "index" to productInfo.ranking,
                            "promotion_name" to "plus"
                        )
                    )
                ))
            }, 200L)
        }

        /**
         * A non-empty search string puts a custom entry named after it in front of the results,
         * borrowing the first result's categories. union builds an ordered set, so any result
         * equal to that entry or to an earlier result is dropped.
         */
        fun setData(data: List<ProductInfo>, searchString: String = "") {
            this.searchString = searchString

            var productInfosUnion = data
            if (searchString.length >= 1) {
                val custom = ProductInfo(categories = data.firstOrNull()?.categories ?: mapOf(),name = searchString, customVal = true)
                // Put an entry for the typed search text in front of the results
                productInfosUnion = listOf(custom).union(data).toList()
            }
            this.data = productInfosUnion
            val list = productInfosUnion.map {
                SuggestionItemView(it)
            }
            this.updateDataSet(list)
        }

        /**
         * Empties both data and the displayed items. Mapping the empty list gives an empty item
         * list.
         */
        fun clearItems(){
            this.data = listOf()
            val list = data.map {
                SuggestionItemView(it)
            }
            updateDataSet(list)
        }

        override fun getItemId(position: Int): Long {
            val item = getItem(position) as SuggestionItemView
            return item.productInfo.objectID.hashCode().toLong()
        }
    }

    /**
     * The view's own callbacks. The adapter forwards to them through lambdas that read these
     * fields at call time, so assigning them after construction still works.
     */
    var onProductAdd: (ProductInfo) -> Unit = {}

    var onProductLocation: (ProductInfo) -> Unit = {}

    var onProductTap: (ProductInfo) -> Unit = {}

    var onProductIncrease: (ProductInfo, Int) -> Unit = { _, _ -> }

    var onProductDecrease: (ProductInfo, Int) -> Unit = { _, _ -> }

    /**
     * Handed to RecyclerView in init. getAdapter returns this instance with its concrete type, so
     * callers skip the cast.
     */
    private var suggestionsAdapter = SuggestionsAdapter()

    override fun getAdapter(): SuggestionsAdapter = suggestionsAdapter

    fun setAdapter(adapter: SuggestionsAdapter) {
        suggestionsAdapter = adapter
    }

    private var itemListName : String = ""
    private var searchTerm = ""

    /**
     * Connects adapter callbacks to the view's fields, sets a vertical layout, and listens to
     * scroll state for visibility logging.
     */
    init {
        super.setAdapter(suggestionsAdapter)
        suggestionsAdapter.onProductTap = {
            this.onProductTap(it)
        }
        suggestionsAdapter.onProductAdd = {
            this.onProductAdd(it)
        }
        suggestionsAdapter.onProductLocation = {
            this.onProductLocation(it)
        }
        suggestionsAdapter.onProductIncrease = { productInfo, i ->
            this.onProductIncrease(productInfo, i)
        }
        suggestionsAdapter.onProductDecrease = { productInfo, i ->
            this.onProductDecrease(productInfo, i)
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When scrolling stops, the visible items are logged after a 500 ms quiet period.
                // Any new scroll cancels the pending log, so fling and settle steps never log in
                // between.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("REZ", "SENT -> SuggestionsListView.addOnScrollListener")
                    timer?.cancel()
                    timer = Timer()
                    timer?.schedule(timerTask {
                        sendLogEventTemp()
                    }, 500)
                }else{
                    timer?.cancel()
                    timer?.purge()
                    timer = null
                }
            }
        })
    }

    /**
     * Keeps the view and the adapter using the same list name for both kinds of analytics events.
     */
    fun changeItemListName(newItemListName: String){
        itemListName = newItemListName
        suggestionsAdapter.changeItemListName(newItemListName)
    }

    private var timer : Timer? = null

    /**
     * Logs every current item, not just the visible ones, with objectID suffixes stripped.
     */
    fun sendLogEventHomeSearchResults(){
        Log.d("REZ", "SuggestionsListView.sendLogEventHomeSearchResults()")
        EventLogger.logFirebaseAnalyticsEventMap("view_item_list", mutableMapOf(
            "item_list_name" to itemListName,
            "currency" to BrandingUtil.getCurrency(),
            "items" to suggestionsAdapter.getCurrentItems().map { pair ->
                mapOf(
                    "item_id" to EventLogger.stripSuffix(pair.productInfo.objectID),
                    "item_name" to pair.productInfo.name,
                    "price" to pair.productInfo.price,
                    "promotion_name" to "plus"
                )
            }.toTypedArray()
        ))
    }

    /**
     * Logs only the rows that are fully visible, along with the lowercased search term.
     */
    fun sendLogEventTemp() {
        Log.d("REZ", "SuggestionsListView.sendLogEventTemp")
        val lm = layoutManager
        if (lm is LinearLayoutManager) {
            val firstPosition = lm.findFirstCompletelyVisibleItemPosition()
            val lastPosition = lm.findLastCompletelyVisibleItemPosition()
            val adapterItems = suggestionsAdapter.getCurrentItems()
            // Returns without logging if nothing is fully visible (-1) or the positions no longer
            // match the item list. Example: first 2, last 5 and 10 items give subList(2, 6), which
            // logs four items.
            if (firstPosition == -1 || lastPosition == -1 || firstPosition >= adapterItems.size || lastPosition >= adapterItems.size || firstPosition > lastPosition) return

            val visibleItems = adapterItems.subList(firstPosition, lastPosition + 1)
            EventLogger.logFirebaseAnalyticsEventMap("view_item_list", mutableMapOf(
                "item_list_name" to itemListName,
                "currency" to BrandingUtil.getCurrency(),
                "search_term" to searchTerm.lowercase(Locale.ROOT),
                "items" to visibleItems.map { pair ->
                    mapOf(
                        "item_id" to EventLogger.stripSuffix(pair.productInfo.objectID),
                        "item_name" to pair.productInfo.name,
                        "price" to pair.productInfo.price,
                        "promotion_name" to "plus",
                        "offer_type" to ""
                    )
                }.toTypedArray()
            ))
        }
    }

    /**
     * Turns off the item animator while the list is swapped, so the new results appear without
     * change animations, then puts it back. It scrolls to the top only when there are results.
     * searchTerm is updated last and used by later scroll logs.
     */
    fun setData(data: List<ProductInfo>, searchString: String = "") {
        val defaultItemAnimator = itemAnimator
        itemAnimator = null

        suggestionsAdapter.setData(data, searchString)
        suggestionsAdapter.notifyDataSetChanged()

        if (data.isNotEmpty()) {
            scrollToPosition(0)
        }

        itemAnimator = defaultItemAnimator

        searchTerm = searchString
    }

    /**
     * Returns the ProductInfo list behind the current items, including any custom search entry.
     */
    fun getItems() = suggestionsAdapter.data

    fun clearItems() {
        suggestionsAdapter.clearItems()
        suggestionsAdapter.notifyDataSetChanged()
    }
}
