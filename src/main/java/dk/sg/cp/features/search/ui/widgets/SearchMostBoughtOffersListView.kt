/*
 * A vertical product list in which each row shows name, weight, brand, offer, price and image,
 * with add, quantity and in-store location controls. The outer view owns one Adapter and forwards
 * the adapter's callbacks to its own settable lambdas, so callers set handlers on the view only.
 * setData wraps each ProductInfo in an item that binds a view holder. The holder changes the
 * shared ProductInfo (quantity, quantityAreaOpened), reports through the Adapter reached via
 * mAdapter, and slides the quantity area open or closed. Rows close on their own through the
 * adapter's timerHandler, keyed per ProductInfo, and add events are logged through a Timer on the
 * adapter that waits for quick changes to stop.
 */
package dk.sg.cp.features.search.ui.widgets

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.sdk27.coroutines.onClick

class SearchMostBoughtOffersListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * This instance is attached in init, and the forwarding lambdas are installed on it there.
     */
    var adapter = Adapter()

    /**
     * All callbacks default to no-ops. The adapter's lambdas read these properties when they are
     * called, so a handler can be assigned at any time after construction.
     */
    var onProductAdd: (ProductInfo) -> Unit = {}
    var onProductLocation: (ProductInfo) -> Unit = {}
    var onProductTap: (ProductInfo) -> Unit = {}
    /**
     * The Int passed to onProductIncrease and onProductDecrease is the product's quantity after
     * the change.
     */
    var onProductIncrease: (ProductInfo, Int) -> Unit = { _, _ -> }
    var onProductDecrease: (ProductInfo, Int) -> Unit = { _, _ -> }

    init {
        // Property initializers run before init, so adapter already holds its instance here.
        setAdapter(adapter)

        adapter.apply {
            // Each lambda looks up the outer property on every call rather than capturing its
            // value at this point.
            onProductTap = { this@SearchMostBoughtOffersListView.onProductTap(it) }
            onProductAdd = { this@SearchMostBoughtOffersListView.onProductAdd(it) }
            onProductLocation = { this@SearchMostBoughtOffersListView.onProductLocation(it) }
            onProductIncrease = { product, quantity -> this@SearchMostBoughtOffersListView.onProductIncrease(product, quantity) }
            onProductDecrease = { product, quantity -> this@SearchMostBoughtOffersListView.onProductDecrease(product, quantity) }
        }

        // The layout runs top to bottom and is not reversed.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Calling with no argument clears the list.
     */
    fun setData(productInfoList: List<ProductInfo> = emptyList()) {
        // Item animations are suspended while the data set is replaced
        val animator = itemAnimator
        // Setting itemAnimator to null turns off RecyclerView's change animations until the saved
        // animator is restored below.
        itemAnimator = null

        adapter.setData(productInfoList)

        // New results are shown from the top. An empty list has no position 0, so no scroll is
        // made.
        if (productInfoList.isNotEmpty()) {
            scrollToPosition(0)
        }

        itemAnimator = animator
    }

    /**
     * The FlexibleAdapter starts with no items, and setData fills it later.
     */
    class Adapter : FlexibleAdapter<MostBoughtOffersListItemView>(null) {
        /**
         * One timer serves every row, so a change on any product cancels the pending log of every
         * other product.
         */
        private var timer: Timer? = null

        /**
         * Shared by all holders. Delayed closes are posted with the ProductInfo as token, so each
         * product's pending close can be removed without touching the others.
         */
        var timerHandler= ExtendedHandler()

        var onProductAdd: (ProductInfo) -> Unit = {}
        var onProductLocation: (ProductInfo) -> Unit = {}
        var onProductTap: (ProductInfo) -> Unit = {}

        var onProductIncrease: (ProductInfo, Int) -> Unit = { _, _ -> }
        var onProductDecrease: (ProductInfo, Int) -> Unit = { _, _ -> }

        /**
         * Each product becomes one item. The items compare through their ProductInfo (see equals
         * below) when updateDataSet replaces the list.
         */
        fun setData(products: List<ProductInfo>) {
            val items = mutableListOf<MostBoughtOffersListItemView>()

            products.forEach {
                items.add(MostBoughtOffersListItemView(it))
            }

            updateDataSet(items)
        }


        // Rapid quantity changes restart the timer so only the last one is logged
        fun sendAddLogEvent(productInfo: ProductInfo?) {
            // Cancelling drops the task that is still pending, so only the newest call can log.
            timer?.cancel()

            timer = Timer()

            // With a delay of 200 ms, an increase at 0 ms followed by another at 150 ms cancels
            // the first task, and one event is sent at 350 ms.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // java.util.Timer runs this task on its own background thread, not on the main
                    // thread.
                    EventLogger.sendAddEvent(productInfo!!, "shopping_list > shopping_list > search_result")
                }
            }, 200)
        }

    }

    /**
     * A list item that holds one ProductInfo and binds it to a holder inflated from
     * view_search_mbo_item_view.
     */
    open class MostBoughtOffersListItemView(private val productInfo: ProductInfo) :
        AbstractFlexibleItem<MostBoughtOffersListItemViewHolder>() {

        override fun getLayoutRes(): Int = R.layout.view_search_mbo_item_view

        /**
         * The hash is taken from the product id only.
         */
        override fun hashCode(): Int {
            return productInfo.id.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            // Items are equal only when both are of this type and their ProductInfo objects are
            // equal.
            return other is MostBoughtOffersListItemView && productInfo == other.productInfo
        }

        /**
         * Holders are always created as non-sticky.
         */
        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): MostBoughtOffersListItemViewHolder {
            return MostBoughtOffersListItemViewHolder(view, adapter, false)
        }

        /**
         * Payloads are ignored, so every bind redraws the whole row through set.
         */
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MostBoughtOffersListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(productInfo)
        }

    }

    /**
     * The view lookups below run once per holder, and the same views are reused each time the
     * holder is bound again.
     */
    class MostBoughtOffersListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false)
        : FlexibleViewHolder(view, adapter, sticky) {

        private val ivProductIcon = itemView.findViewById<ImageView>(R.id.ivProductIcon)
        private val tvProductDiscount = itemView.findViewById<TextView>(R.id.tvProductDiscount)
        private val tvProductTitle = itemView.findViewById<TextView>(R.id.tvProductTitle)
        private val tvProductWeight = itemView.findViewById<TextView>(R.id.tvProductWeight)
        private val tvProductBrand = itemView.findViewById<TextView>(R.id.tvProductBrand)
        private val tvProductPrice = itemView.findViewById<TextView>(R.id.tvProductPrice)

        private val quantity = itemView.findViewById<TextView>(R.id.quantity)

        private val btnAdd = itemView.findViewById<View>(R.id.btnAdd)
        private val btnDecrease = itemView.findViewById<View>(R.id.btnDecrease)
        private val btnIncrease = itemView.findViewById<View>(R.id.btnIncrease)
        private val btnLocation = itemView.findViewById<View>(R.id.btnLocation)
        private val quantityContainer = itemView.findViewById<View>(R.id.quantityContainer)
        private val container = itemView.findViewById<View>(R.id.container)

        private val flActionBtn = itemView.findViewById<View>(R.id.flActionBtn)


        /**
         * Fills the row from productInfo and installs new click handlers on every bind, so each
         * handler acts on the product now shown.
         */
        fun set(productInfo: ProductInfo) {

            // Example: when logged in, with in-store navigation enabled and clubs shown, a denied
            // location permission gives true, a store without support gives false, and a supported
            // store uses its own flag. Failing any of the three settings gives false.
            val navigationAllowedInStore =
                    if (AppSettings.isLoggedIn && AppSettings.cpSettings.isInStoreNavigationEnabled && BrandingUtil.isShowClubs) {
                        when (val currentStoreState = StoreManager.currentState) {
                            is StoreState.LocationPermissionAllowedStoreSupported -> currentStoreState.store.navigationAllowedInStore
                            is StoreState.LocationPermissionAllowedStoreNotSupported -> false
                            is StoreState.LocationPermissionDenied -> true
                        }
                    } else false

            // The location button is shown only when navigation is allowed, and adjustFrameLayout
            // later checks that visibility.
            btnLocation.setVisible(navigationAllowedInStore)

            tvProductTitle.text = productInfo.name

            // Example: displayUnits 500, unitsOfMeasure "g", unit "kg" and unitsOfMeasureShowPrice
            // 2495 give "500 g | " followed by 24.95 formatted by NUMBER_FORMAT and "/kg". A
            // product with no units hides the line.
            if (productInfo.units > 0) {
                var info = productInfo.displayUnits.toString() + " " + productInfo.unitsOfMeasure

                if (productInfo.unitsOfMeasurePriceUnit.isNotEmpty()) {
                    // Prices are stored in hundredths. A positive show price wins, then the price
                    // string, and otherwise 0.0, which drops the price part.
                    val priceValue = if (productInfo.unitsOfMeasureShowPrice > 0) {
                        productInfo.unitsOfMeasureShowPrice.toDouble() / 100
                    } else if (productInfo.unitsOfMeasurePrice.isNotEmpty()) {
                        productInfo.unitsOfMeasurePrice.toDouble() / 100
                    } else 0.0

                    if (priceValue > 0) {
                        // trim only strips the two ends of the joined price and unit text.
                        info += " | " + "${ProductInfo.NUMBER_FORMAT.format(priceValue)}/${productInfo.unitsOfMeasurePriceUnit}".trim()
                    }
                }

                tvProductWeight.text = info
                tvProductWeight.visibility = View.VISIBLE
            } else
                tvProductWeight.visibility = View.GONE

            if (productInfo.manufacturer.isNotEmpty()) {
                tvProductBrand.text = productInfo.manufacturer
                tvProductBrand.visibility = View.VISIBLE
            } else
                tvProductBrand.visibility = View.GONE

            // No image request is made when imageUrl is null.
            productInfo.imageUrl?.let {
                // The placeholder shows while loading, then the image cross-fades in over 300 ms.
                // Both source and resized images are cached on disk, and the custom target puts
                // the drawable straight into the ImageView.
                GlideApp.with(ivProductIcon)
                        .load(it)
                        .placeholder(R.drawable.ic_suggestion_placeholder)
                        .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object : ImageViewTarget<Drawable>(ivProductIcon) {
                            override fun setResource(resource: Drawable?) {
                                view.setImageDrawable(resource)
                            }
                        })
            }

            // isNotBlank hides the discount label when the description is only whitespace.
            if (productInfo.offerDescription.isNotBlank()) {
                tvProductDiscount.text = productInfo.offerDescription
                tvProductDiscount.visibility = View.VISIBLE
            } else {
                tvProductDiscount.visibility = View.GONE
            }

            PriceFormatter().formatPrice(tvProductPrice, productInfo)

            // The quantity label and the add button are mutually exclusive, and
            // existsInShoppingList decides which one is shown.
            quantity.text = productInfo.quantity.toString()
            quantity.setVisible(productInfo.existsInShoppingList)
            btnAdd.setVisible(!productInfo.existsInShoppingList)

            // A tap anywhere on the row acts like a tap on whichever of the add button or the
            // quantity label is visible.
            container.onClick {
                if (btnAdd.visibility == View.VISIBLE)
                    btnAdd.performClick()
                else
                    quantity.performClick()
            }

            // Opening the quantity area reports a tap first, then plays the slide-open animation,
            // which also starts the auto-close timer.
            quantity.onClick {
                productInfo.quantityAreaOpened = true

                (mAdapter as Adapter).onProductTap(productInfo)

                runOpenQuantityAnimation(productInfo)
            }

            // The shared product is decremented before the callback, so listeners receive the new
            // value. Example: going from 1 to 0 makes updateQuantity close the area, which resets
            // quantity to 1 and shows the add button again.
            btnDecrease.onClick {
                productInfo.quantity -= 1
                (mAdapter as Adapter).onProductDecrease(productInfo, productInfo.quantity)

                updateQuantity(productInfo)

                (mAdapter as Adapter).sendAddLogEvent(productInfo)
            }

            // Increments mirror decrements. Each change also restarts the 3 s auto-close inside
            // updateQuantity.
            btnIncrease.onClick {
                productInfo.quantity += 1
                (mAdapter as Adapter).onProductIncrease(productInfo, productInfo.quantity)

                updateQuantity(productInfo)
                (mAdapter as Adapter).sendAddLogEvent(productInfo)
            }

            // A tap on the cover closes the area by hand and then reports a tap.
            quantityContainer.onClick {
                productInfo.quantityAreaOpened = false

                runCloseQuantityAnimation(productInfo)

                (mAdapter as Adapter).onProductTap(productInfo)
            }

            // Opening hides the add button and shows the quantity before onProductAdd is called.
            btnAdd.onClick {
                runOpenQuantityAnimation(productInfo)

                productInfo.quantityAreaOpened = true

                (mAdapter as Adapter).onProductAdd(productInfo)
            }

            btnLocation.onClick {
                (mAdapter as Adapter).onProductLocation(productInfo)
            }
        }

        /**
         * A quantity of zero or below closes the area. Any other value updates the label, pulses
         * it and pushes the auto-close back by another 3 s.
         */
        internal fun updateQuantity(productInfo: ProductInfo) {
            if (productInfo.quantity <= 0) {
                runCloseQuantityAnimation(productInfo)
            } else {
                quantity.text = productInfo.quantity.toString()

                runQuantityScaleAnimation()
                resetTimer(productInfo)
            }
        }

        /**
         * Plays five slide animators together on the minus and plus buttons, the add button, the
         * quantity label and the cover. immediate hides the cover and sets a duration of 0.
         */
        private fun runOpenQuantityAnimation(productInfo: ProductInfo, immediate: Boolean = false) {
            val animatorSet = AnimatorSet()
            val leftAnim1 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_left)
            leftAnim1.setTarget(btnDecrease)
            val rightAnim1 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_right)
            rightAnim1.setTarget(btnIncrease)

            val leftAnim2 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_move_left)
            leftAnim2.setTarget(btnAdd)

            val leftAnim3 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_move_left)
            leftAnim3.setTarget(quantity)

            // The cover must be visible for its slide to be seen.
            quantityContainer.visibility = if (immediate) View.GONE else View.VISIBLE

            val leftAnim4 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_cover_move_left)
            leftAnim4.setTarget(quantityContainer)

            // After this step the quantity label is the visible control, whichever control was
            // visible before.
            if (btnAdd.visibility == View.VISIBLE) {
                btnAdd.visibility = View.GONE
                quantity.visibility = View.VISIBLE
            }

            if (immediate)
                animatorSet.duration = 0

            animatorSet.playTogether(leftAnim1, rightAnim1, leftAnim2, leftAnim3, leftAnim4)

            // The action frame is widened when the animation starts, so the opened controls have
            // room next to the location button.
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) {
                    adjustFrameLayout(true)
                }
            })

            animatorSet.start()

            // Every opening starts the auto-close timer for this product.
            resetTimer(productInfo)
        }

        /**
         * Widths change only when the location button is visible. Opening sets 100 dp in pixels
         * (for example, density 2.75 gives 275 px), and closing returns the width to WRAP_CONTENT.
         */
        private fun adjustFrameLayout(open: Boolean) {
            if (btnLocation.visibility == View.VISIBLE) {
                if (open) {
                    val layoutParams = flActionBtn.layoutParams
                    layoutParams.width = (100 * itemView.context.resources.displayMetrics.density).toInt()
                    flActionBtn.layoutParams = layoutParams
                } else {
                    val layoutParams = flActionBtn.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    flActionBtn.layoutParams = layoutParams
                }
            }
        }

        /**
         * Removing this product's pending close first means a manual close is not followed by a
         * second close from the timer.
         */
        private fun runCloseQuantityAnimation(productInfo: ProductInfo, immediate: Boolean = false) {

            (mAdapter as Adapter).timerHandler.removeCallbacksAndMessages(productInfo)

            val animatorSet = AnimatorSet()
            val leftAnim1 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            leftAnim1.setTarget(btnDecrease)
            val rightAnim1 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            rightAnim1.setTarget(btnIncrease)

            val leftAnim2 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            leftAnim2.setTarget(btnAdd)

            val leftAnim3 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            leftAnim3.setTarget(quantity)

            quantityContainer.visibility = if (immediate) View.GONE else View.VISIBLE

            val leftAnim4 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
            leftAnim4.setTarget(quantityContainer)

            // A quantity at or below zero is reset to 1 so the next add starts from 1, and the add
            // button comes back. Otherwise the quantity label stays visible.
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
                animatorSet.duration = 0

            animatorSet.playTogether(leftAnim1, rightAnim1, leftAnim2, leftAnim3, leftAnim4)

            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit

                // The cover is hidden and the frame width restored only after the slide back ends,
                // so both stay in place while the animation plays.
                override fun onAnimationEnd(animation: Animator) {
                    quantityContainer.visibility = View.GONE

                    adjustFrameLayout(false)
                }

                override fun onAnimationCancel(animation: Animator) = Unit
            })

            animatorSet.start()
        }

        /**
         * A short scale pulse on the quantity label confirms each change.
         */
        private fun runQuantityScaleAnimation() {
            val rightAnim0 = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_scale)
            rightAnim0.setTarget(quantity)

            rightAnim0.start()
        }

        // Closes the quantity area after a period without interaction
        private fun resetTimer(productInfo: ProductInfo) {
            (mAdapter as Adapter).timerHandler.removeCallbacksAndMessages(productInfo)

            (mAdapter as Adapter).timerHandler.postDelayedWithToken({ runCloseQuantityAnimation(productInfo) }, productInfo, 3000L)
        }
    }
}
