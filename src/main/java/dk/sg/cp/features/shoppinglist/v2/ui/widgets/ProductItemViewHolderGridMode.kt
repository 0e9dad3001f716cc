/*
 * Binds a shopping list item in grid layout. set fills in the quantity, name, cross-out, click
 * handlers, image and offer badges. The plus and minus buttons change the item's quantity in place
 * and then notify the owning ShoppingListAdapter. A decrease that reaches zero is not reported at
 * once; it is queued on the adapter's timerHandler with the item as token, so a later increase can
 * cancel it.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.ext.crossOut
import dk.sg.cp.ext.removeCrossOut
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProductItemViewHolderGridMode @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false)
    : ProductItemViewHolder(view, adapter, sticky) {

    private val checkmark = itemView.findViewById<View>(R.id.checkmark)

    override fun getRearLeftView(): View? {
        return null
    }

    override fun getRearRightView(): View? {
        return null
    }

    override fun getFrontView(): View {
        return container
    }

    override fun set(product: CPShoppingListItem, productInfo: ProductInfo?) {
        coverView.setVisible(product.checked)
        // The checkmark shows only for checked items that have an image URL.
        checkmark.setVisible((product.checked && productInfo?.imageUrl != null))
        // Tapping the cover, the container or the image toggles the purchase state through
        // changePurchaseStatus.
        coverView.onClick { changePurchaseStatus(product) }
        quantity?.text = product.intQty.toString()

        // The product details' name comes first, and the shopping item's own name is used when it
        // is missing.
        name?.text = productInfo?.name ?: product.itemName

        if (product.checked) name?.crossOut()
        else name?.removeCrossOut()

        container.setOnClickListener { changePurchaseStatus(product) }
        img?.setOnClickListener { changePurchaseStatus(product) }

        btnDecrease.onClick {
            // Taps at zero do nothing, so the quantity never goes negative.
            if (product.qty > 0) {
                product.qty = product.qty.minus(1)
                updateQuantity(product)

                // Example: going from qty 2 to 1 calls onProductDecrease at once. Going from 1 to
                // 0 defers the call by 2000 ms through resetTimer, and tapping plus within that
                // time restores 1.
                if (product.qty.toInt() <= 0) {
                    resetTimer(product)
                } else {
                    (mAdapter as ShoppingListAdapter).onProductDecrease.invoke(product)
                }
            }
        }

        btnIncrease.onClick {
            product.qty = product.qty.plus(1)
            updateQuantity(product)
            (mAdapter as ShoppingListAdapter).onProductIncrease.invoke(product)
            // cancels a pending decrease scheduled by resetTimer, which uses the item as token
            (mAdapter as ShoppingListAdapter).timerHandler.removeCallbacksAndMessages(product)
        }
        updateImage(product, productInfo)

        val categoryId = product.categoryId
        // Offer badges are only touched when the category id is non-blank. If no branding flag is
        // true, the badge views keep their current visibility.
        if (!categoryId.isNullOrBlank()) {
            val isOfferImageVisible = product.isPersonalizedOffer || product.isMembeshipOffer
            if (isOfferImageVisible) {
                if (BrandingUtil.isAnimationSupported) {
                    ivPOfferLogoFotex?.setVisible(true)
                    ivPOfferLogoBilka?.setVisible(false)
                    tvPOfferLabel?.setVisible(false)
                } else if (BrandingUtil.isShowClubs) {
                    ivPOfferLogoBilka?.setVisible(true)
                    ivPOfferLogoFotex?.setVisible(false)
                    tvPOfferLabel?.setVisible(false)
                } else if (BrandingUtil.isShowLangPicker) {
                    // The label is shown only when this translation key resolves to non-blank
                    // text.
                    if (getTranslationValue("S50_PofferLabel").isNotBlank()) {
                        tvPOfferLabel?.setSimpleTranslation("S50_PofferLabel")
                        tvPOfferLabel?.setVisible(true)
                    } else {
                        tvPOfferLabel?.setVisible(false)
                    }
                    ivPOfferLogoFotex?.setVisible(false)
                    ivPOfferLogoBilka?.setVisible(false)
                }
            } else {
                ivPOfferLogoFotex?.setVisible(false)
                ivPOfferLogoBilka?.setVisible(false)
                tvPOfferLabel?.setVisible(false)
            }
        }
    }

    /**
     * Each quantity change also plays the scale animation and asks the adapter to recompute
     * totals.
     */
    override fun updateQuantity(productInfo: CPShoppingListItem) {
        quantity?.text = productInfo.qty.toInt().toString()
        runQuantityScaleAnimation()
        (mAdapter as ShoppingListAdapter).updateTotals()
    }

    /**
     * Callbacks already queued for this item are cleared first, so repeated calls leave one
     * pending decrease that runs 2000 ms after the last call.
     */
    override fun resetTimer(productInfo: CPShoppingListItem) {
        (mAdapter as ShoppingListAdapter).timerHandler.removeCallbacksAndMessages(productInfo)
        (mAdapter as ShoppingListAdapter).timerHandler.postDelayedWithToken({
                (mAdapter as ShoppingListAdapter).onProductDecrease.invoke(productInfo)
        }, productInfo, 2000L)
    }
    override fun updateImage(product: CPShoppingListItem, productInfo: ProductInfo?) {
        val hasImage = productInfo?.imageUrl != null
        // With an image URL the image replaces the name text; without one, the name shows and the
        // image view is hidden.
        name?.setVisible(!hasImage)
        img?.setVisible(hasImage)
        super.updateImage(product, productInfo)
    }
}
