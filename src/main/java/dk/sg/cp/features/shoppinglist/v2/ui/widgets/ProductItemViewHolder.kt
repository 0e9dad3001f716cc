/*
 * Binds one shopping-list product row and turns its taps into changes on the CPShoppingListItem it
 * shows. The row reads name, brand, size, price and image from ProductInfo when there is one, and
 * otherwise falls back to the item's own name. Quantity buttons change qty directly, refresh the
 * row and totals, and tell the ShoppingListAdapter. That adapter's timerHandler, keyed by the
 * product object, delays removal when the quantity reaches 0. Every listener casts mAdapter to
 * ShoppingListAdapter, so the row works only inside that adapter.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.animation.AnimatorInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.ext.crossOut
import dk.sg.cp.ext.removeCrossOut
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * A product row of the shopping list: name, brand, size, price and quantity with +/- buttons. A
 * tap toggles the item between to-buy and bought; swiping is handled by the adapter through the
 * front and rear views.
 */
open class ProductItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false)
    : FlexibleViewHolder(view, adapter, sticky) {

    /**
     * Views typed as non-null must exist in every layout this holder is used with, or construction
     * fails. The nullable ones may be missing, and their updates are skipped then.
     */
    protected val container: View = itemView.findViewById(R.id.container)
    protected val coverView: View = itemView.findViewById(R.id.coverView)
    protected val quantity: TextView? = itemView.findViewById(R.id.quantity)
    protected val name: TextView? = itemView.findViewById(R.id.name)
    protected val img: ImageView? = itemView.findViewById(R.id.img)
    protected val btnDecrease: View = itemView.findViewById(R.id.btnDecrease)
    protected val btnIncrease: View = itemView.findViewById(R.id.btnIncrease)
    protected val ivPOfferLogoFotex: ImageView? = itemView.findViewById(R.id.ivPOfferLogoFotex)
    protected val ivPOfferLogoBilka: ImageView? = itemView.findViewById(R.id.ivPOfferLogoBilka)
    protected val tvPOfferLabel: TextView? = itemView.findViewById(R.id.tvPOfferLabel)
    private val brand: TextView? = itemView.findViewById(R.id.brand)
    private val weight: TextView? = itemView.findViewById(R.id.weight)
    private val price: TextView? = itemView.findViewById(R.id.price)
    private val frontView: View? = itemView.findViewById(R.id.frontView)

    /**
     * Resting positions of the swipe icons and shadow in the rear views; the rows have no rear
     * views, so they stay 0.
     */
    val leftSwipeIconPosition: Int = 0
    val leftSwipeShadowPosition: Int = 0
    val rightSwipeIconPosition: Int = 0

    /**
     * Without a frontView in the layout, swipes move the whole container.
     */
    override fun getFrontView(): View = frontView ?: container

    /**
     * With no rear views on either side, nothing is revealed behind a swiped row.
     */
    override fun getRearLeftView(): View? = null

    override fun getRearRightView(): View? = null

    open fun set(product: CPShoppingListItem, productInfo: ProductInfo?) {
        coverView.setVisible(product.checked)
        // Catalogue data wins. Example: with ProductInfo named "Milk 1L" the row shows that;
        // without ProductInfo it shows the item's own itemName.
        name?.text = productInfo?.name ?: product.itemName
        if (product.checked) name?.crossOut() else name?.removeCrossOut()
        brand?.text = productInfo?.brand.orEmpty()
        weight?.text = productInfo?.unitsOfMeasure.orEmpty()
        // The price is hidden when there is no ProductInfo, because the formatter needs its data.
        price?.let { priceView ->
            priceView.setVisible(productInfo != null)
            productInfo?.let { PriceFormatter().formatPrice(priceView, it) }
        }
        quantity?.text = product.intQty.toString()
        // Listeners capture this product, so they are set again at every bind. Otherwise a
        // recycled row would still act on the product it showed before.
        container.setOnClickListener { changePurchaseStatus(product) }
        // Nothing happens at 0. Example: qty 2 goes to 1 and the adapter hears of it at once. qty
        // 1 goes to 0 and the adapter hears of it only when the 2-second timer fires.
        btnDecrease.onClick {
            if (product.qty > 0) {
                product.qty = product.qty.minus(1)
                updateQuantity(product)
                if (product.qty.toInt() <= 0) resetTimer(product)
                else (mAdapter as ShoppingListAdapter).onProductDecrease.invoke(product)
            }
        }
        // Raising the quantity cancels any pending removal for this product. Example: 1 to 0 and
        // back to 1 within 2 seconds keeps the item.
        btnIncrease.onClick {
            product.qty = product.qty.plus(1)
            updateQuantity(product)
            (mAdapter as ShoppingListAdapter).onProductIncrease.invoke(product)
            (mAdapter as ShoppingListAdapter).timerHandler.removeCallbacksAndMessages(product)
        }
        // Either offer flag shows the Fotex logo. The offer label and the Bilka logo are always
        // hidden here, and subclasses may show them.
        val isOffer = product.isPersonalizedOffer || product.isMembeshipOffer
        tvPOfferLabel?.setVisible(false)
        ivPOfferLogoBilka?.setVisible(false)
        ivPOfferLogoFotex?.setVisible(isOffer)
        updateImage(product, productInfo)
    }

    /**
     * Marks the item bought, or to-buy again, and tells the list.
     */
    protected fun changePurchaseStatus(product: CPShoppingListItem) {
        // Flips the state in place on the shared item, then redraws this row so the cover and the
        // strike-through follow.
        product.checked = !product.checked
        (mAdapter as ShoppingListAdapter).onShoppingItemStatusChanged(product, product.checked)
        val position = adapterPosition
        // NO_POSITION means the row is no longer bound to an adapter item, so no refresh is asked
        // for.
        if (position != RecyclerView.NO_POSITION) mAdapter.notifyItemChanged(position)
    }

    /**
     * The label shows the quantity cut to a whole number. Totals are recomputed from the adapter's
     * data after every change.
     */
    open fun updateQuantity(productInfo: CPShoppingListItem) {
        quantity?.text = productInfo.qty.toInt().toString()
        runQuantityScaleAnimation()
        (mAdapter as ShoppingListAdapter).updateTotals()
    }

    /**
     * A quantity of 0 removes the item after 2 seconds unless it is increased again meanwhile.
     */
    open fun resetTimer(productInfo: CPShoppingListItem) {
        (mAdapter as ShoppingListAdapter).timerHandler.removeCallbacksAndMessages(productInfo)
        (mAdapter as ShoppingListAdapter).timerHandler.postDelayedWithToken({
            (mAdapter as ShoppingListAdapter).onProductDecrease.invoke(productInfo)
        }, productInfo, 2000L)
    }

    /**
     * A row without an image view skips loading.
     */
    open fun updateImage(product: CPShoppingListItem, productInfo: ProductInfo?) {
        val image = img ?: return
        val url = productInfo?.imageUrl
        // A null URL clears the image, so a recycled row does not keep the previous product's
        // picture.
        if (url == null) {
            image.setImageDrawable(null)
            return
        }
        GlideApp.with(image)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fitCenter()
            .into(image)
    }

    /**
     * The animator is loaded fresh for each change and plays a scale pulse on the quantity label.
     */
    protected fun runQuantityScaleAnimation() {
        val target = quantity ?: return
        AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_scale).apply {
            setTarget(target)
        }.start()
    }
}
