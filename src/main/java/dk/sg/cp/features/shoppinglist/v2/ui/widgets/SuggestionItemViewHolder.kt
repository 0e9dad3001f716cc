/*
 * Binds a product suggestion to a list row and runs its inline quantity editor. set fills the
 * text, price, discount, unit and image views, then wires click handlers that change the
 * ProductInfo's quantity and quantityAreaOpened and report each change to the SuggestionsAdapter.
 * Opening the quantity area slides the decrease and increase buttons out and starts a 3-second
 * close timer on the adapter's timerHandler, keyed by the ProductInfo; a quantity change above
 * zero restarts it. When the timer fires or quantity drops to zero, the close animation runs.
 * Every handler casts mAdapter to SuggestionsAdapter, so the holder only works inside that
 * adapter.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.ext.asCurrencyWithSeparatorDashed
import dk.sg.cp.ext.setVisible
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PriceFormatter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.sdk27.coroutines.onClick

class SuggestionItemViewHolder @JvmOverloads constructor(
  view: View,
  adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
  sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

  private val layoutSuggestionItem = itemView.findViewById<LinearLayout>(R.id.layoutSuggestionItem)
  private val name = itemView.findViewById<TextView>(R.id.name)
  private val brand = itemView.findViewById<TextView>(R.id.brand)
  private val weight = itemView.findViewById<TextView>(R.id.weight)
  private val price = itemView.findViewById<TextView>(R.id.price)
  private val discount = itemView.findViewById<View>(R.id.discount)
  /**
   * findViewById returns null when the inflated layout lacks these ids, so they are nullable; set
   * then falls back to writing the offer text into discount.
   */
  private val discountLabel: TextView? = itemView.findViewById(R.id.discountLabel)
  private val discountValue: TextView? = itemView.findViewById(R.id.discountValue)
  private val quantity = itemView.findViewById<TextView>(R.id.quantity)
  private val img = itemView.findViewById<ImageView>(R.id.img)
  private val btnAdd = itemView.findViewById<View>(R.id.btnAdd)
  private val btnDecrease = itemView.findViewById<View>(R.id.btnDecrease)
  private val btnIncrease = itemView.findViewById<View>(R.id.btnIncrease)
  private val quantityContainer = itemView.findViewById<View>(R.id.quantityContainer)
  private val container = itemView.findViewById<View>(R.id.container)

  fun set(productInfo: ProductInfo) {
    // Resets a possibly recycled row: cancels any pending close timer for this product and snaps
    // the buttons back with zero duration. Because immediate skips the view-state block there,
    // btnAdd and quantity visibility is decided further down from existingInShoppingList.
    runCloseQuantityAnimation(productInfo, immediate = true)

    name.text = productInfo.name
    // Rows for custom values get full-width, centered layout params in place of the inflated ones.
    if (productInfo.customVal) {
      val layoutparams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      layoutparams.gravity = Gravity.CENTER
      layoutSuggestionItem.layoutParams = layoutparams
    }

    quantity.text = productInfo.quantity.toString()

    if (productInfo.existsInShoppingList) {
      quantity.setVisible(true)
      btnAdd.setVisible(false)
    } else {
      quantity.setVisible(false)
      btnAdd.setVisible(true)
    }

    // The whole row acts as whichever control is showing, either adding the product or opening its
    // quantity area.
    container.onClick {
      if (btnAdd.isVisible) btnAdd.performClick()
      else quantity.performClick()
    }

    quantity.onClick {
      productInfo.quantityAreaOpened = true
      (mAdapter as SuggestionsAdapter).onProductTap(productInfo)
      runOpenQuantityAnimation(productInfo)
    }

    btnDecrease.onClick {
      // The quantity is decremented before the adapter is told, so it receives the new value.
      // Example: at 1, a tap sends 0, updateQuantity closes the area, and the close resets
      // quantity to 1 and shows btnAdd again.
      productInfo.quantity--
      (mAdapter as SuggestionsAdapter).onProductDecrease(productInfo, productInfo.quantity)
      updateQuantity(productInfo)
      (mAdapter as SuggestionsAdapter).sendAddLogEvent(productInfo)
    }

    btnIncrease.onClick {
      productInfo.quantity++
      (mAdapter as SuggestionsAdapter).onProductIncrease(productInfo, productInfo.quantity)
      updateQuantity(productInfo)
      (mAdapter as SuggestionsAdapter).sendAddLogEvent(productInfo)
    }

    // quantityContainer covers the row while the area is open, so a tap on it closes the area
    // rather than hitting the row beneath.
    quantityContainer.onClick {
      productInfo.quantityAreaOpened = false
      runCloseQuantityAnimation(productInfo)
      (mAdapter as SuggestionsAdapter).onProductTap(productInfo)
    }

    // btnAdd is visible here, so the open animation swaps it for the quantity view before the
    // adapter adds the product.
    btnAdd.onClick {
      runOpenQuantityAnimation(productInfo)
      productInfo.quantityAreaOpened = true
      (mAdapter as SuggestionsAdapter).onProductAdd(productInfo)
      (mAdapter as SuggestionsAdapter).sendAddLogEvent(productInfo)
    }

    // Image
    if (productInfo.imageUrl != null) {
      // Shows the placeholder while loading, cross-fades the result in over 300 ms and caches both
      // fetched data and decoded resources on disk. The custom target only puts the drawable into
      // img.
      GlideApp
        .with(img)
        .load(productInfo.imageUrl)
        .placeholder(R.drawable.ic_suggestion_placeholder)
        .transition(DrawableTransitionOptions.with(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(object : ImageViewTarget<Drawable>(img) {
          override fun setResource(resource: Drawable?) {
            this.view.setImageDrawable(resource)
          }
        })
    } else {
      // Without an image URL, rows with an empty objectID get the suggestion placeholder when the
      // language picker is shown; all others get the Algolia placeholder.
      if (productInfo.objectID.isEmpty() && BrandingUtil.isShowLangPicker) {
        img.setImageResource(R.drawable.ic_suggestion_placeholder)
      } else {
        img.setImageResource(R.drawable.ic_algolia_placeholder)
      }
    }

    // Price
    PriceFormatter().formatPrice(price, productInfo)
    // The price view stays hidden when the formatter leaves its text empty.
    price.setVisible(price.text.isNotEmpty())

    // Discount
    if (productInfo.offerDescription.isNotBlank()) {
      if (discountLabel != null && discountValue != null) {
        val discountVal = productInfo.discountPart

        // A positive discountPart shows the label string, formatted with an empty argument, next
        // to the dashed currency amount. Otherwise the offer description goes into the label and
        // the value view is hidden.
        if (discountVal > 0) {
          val label = discountLabel.resources.getString(R.string.S50f_Discount)
          discountLabel.text = String.format(label, "")
          discountValue.text = discountVal.asCurrencyWithSeparatorDashed()
        } else {
          discountLabel.text = productInfo.offerDescription
          discountValue.visibility = View.GONE
        }
      } else {
        // With no separate label and value views, text is only set when discount is itself a
        // TextView; other view types just get their visibility changed below.
        when (discount) {
          is TextView -> {
            discount.text = productInfo.offerDescription
          }
        }
      }
      discount.visibility = View.VISIBLE
    } else {
      discount.visibility = View.GONE
    }

    // Units
    if (productInfo.units > 0) {
      val amountAndUnits = StringBuilder(productInfo.displayUnits.toString() + " " + productInfo.unitsOfMeasure)
      // Unit price
      if (productInfo.unitsOfMeasurePrice.isNotEmpty() && productInfo.unitsOfMeasurePriceUnit.isNotEmpty()) {
        // unitsOfMeasurePrice is a string of hundredths, so "1295" becomes 12.95 before
        // formatting. The result reads "<displayUnits> <unitsOfMeasure> | <price>/<unit>".
        val unitPrice = productInfo.unitsOfMeasurePrice.toDouble() / 100.0
        val unitPriceStr = ProductInfo.NUMBER_FORMAT.format(unitPrice)
        amountAndUnits.append(" | " + "$unitPriceStr/${productInfo.unitsOfMeasurePriceUnit}".trim())
      }
      weight.text = amountAndUnits
      weight.visibility = View.VISIBLE
    } else {
      weight.visibility = View.GONE
    }

    // Brand
    if (productInfo.brand.isNotEmpty()) {
      brand.text = productInfo.brand
      brand.visibility = View.VISIBLE
    } else {
      // INVISIBLE rather than GONE keeps the brand line's space, so rows with and without a brand
      // stay the same height.
      brand.visibility = View.INVISIBLE
    }
  }

  @SuppressLint("SetTextI18n")
  // Refresh view
  internal fun updateQuantity(productInfo: ProductInfo) {
    // Zero or less closes the area; otherwise the new count is shown, pulsed, and the 3-second
    // close timer restarts.
    if (productInfo.quantity <= 0) {
      runCloseQuantityAnimation(productInfo)
    } else {
      quantity.text = productInfo.quantity.toString()
      runQuantityScaleAnimation()
      resetTimer(productInfo)
    }
  }

  private fun runOpenQuantityAnimation(productInfo: ProductInfo, immediate: Boolean = false) {
    val animation = AnimatorSet()
    val leftBtnAnimation = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_left).apply {
      setTarget(btnDecrease)
    }
    val rightBtnAnimation = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_right).apply {
      setTarget(btnIncrease)
    }

    val addButton = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_move_left).apply {
      setTarget(btnAdd)
    }
    val quantityAnimation = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_move_left).apply {
      setTarget(quantity)
    }

    // immediate hides the cover at once; otherwise it is shown so it can slide in with the
    // buttons.
    quantityContainer.visibility = if (immediate) View.GONE else View.VISIBLE
    val quantityContainerAnim = AnimatorInflater
      .loadAnimator(itemView.context, R.animator.sh_list_cover_move_left)
      .apply { setTarget(quantityContainer) }

    // First opening after an add: the quantity view replaces btnAdd. If the area is already
    // showing quantity, nothing changes.
    if (btnAdd.isVisible) {
      btnAdd.visibility = View.GONE
      quantity.visibility = View.VISIBLE
    }

    if (immediate) {
      // A zero duration makes every animator in the set jump straight to its end values.
      animation.duration = 0
    }
    animation.playTogether(leftBtnAnimation, rightBtnAnimation, addButton, quantityAnimation, quantityContainerAnim)
    animation.start()

    resetTimer(productInfo)
  }

  /**
   * Cancels this product's pending close timer first, so a delayed close cannot fire again after
   * this one. All five views animate back to their rest position.
   */
  private fun runCloseQuantityAnimation(productInfo: ProductInfo, immediate: Boolean = false) {
    (mAdapter as SuggestionsAdapter).timerHandler.removeCallbacksAndMessages(productInfo)

    val animation = AnimatorSet()
    val leftBtnAnimation = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back).apply {
      setTarget(btnDecrease)
    }
    val rightBtnAnimation = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back).apply {
      setTarget(btnIncrease)
    }

    val addButton = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back).apply {
      setTarget(btnAdd)
    }
    val quantityAnimation = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_btn_move_back).apply {
      setTarget(quantity)
    }

    // The cover stays visible during the slide back and is only hidden in onAnimationEnd below.
    quantityContainer.visibility = if (immediate) View.GONE else View.VISIBLE
    val quantityContainerAnim = AnimatorInflater
      .loadAnimator(itemView.context, R.animator.sh_list_btn_move_back)
      .apply { setTarget(quantityContainer) }

    // Set view state
    if (!immediate) {
      // A quantity of zero or less is reset to 1, so the next add starts at one, and the row
      // returns to its add button.
      if (productInfo.quantity <= 0) {
        productInfo.quantity = 1
        btnAdd.visibility = View.VISIBLE
        quantity.visibility = View.GONE
      } else {
        btnAdd.visibility = View.GONE
        quantity.visibility = View.VISIBLE
      }
    }

    if (immediate) {
      animation.duration = 0
    }

    animation.playTogether(leftBtnAnimation, rightBtnAnimation, addButton, quantityAnimation, quantityContainerAnim)
    animation.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
      }

      override fun onAnimationEnd(animation: Animator) {
        // Runs after immediate closes too, where the cover is already GONE.
        quantityContainer.visibility = View.GONE
      }

      override fun onAnimationCancel(animation: Animator) {
      }

      override fun onAnimationStart(animation: Animator) {
      }
    })
    animation.start()
  }

  private fun runQuantityScaleAnimation() {
    // Pulses the quantity view on each count change.
    val scaleAnimation = AnimatorInflater.loadAnimator(itemView.context, R.animator.sh_list_quantity_scale).apply {
      setTarget(quantity)
    }
    scaleAnimation.start()
  }

  // Closes the quantity area again after 3 seconds without interaction
  private fun resetTimer(productInfo: ProductInfo) {
    (mAdapter as SuggestionsAdapter).let {
      it.timerHandler.removeCallbacksAndMessages(productInfo)
      // The close is posted under productInfo as token, matching the
      // removeCallbacksAndMessages(productInfo) calls, so only this product's timer is cancelled
      // or restarted.
      it.timerHandler.postDelayedWithToken({
        runCloseQuantityAnimation(productInfo)
      }, productInfo, 3000L)
    }
  }
}
