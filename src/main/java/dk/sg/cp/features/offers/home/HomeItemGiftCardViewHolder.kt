/*
 * Binds the gift card section of the home list: translated header texts, the formatted price of
 * the item's gift card, and a button whose look follows whether the card is clipped. Tapping an
 * unclipped card shows the loader and hands the card to the HomeListAdapter. Each bind hides the
 * loader again, so only a later rebind clears a spinner that a tap started. A shared flag on
 * OffersListFragment makes one bind slide the section.
 */
package dk.sg.cp.features.offers.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.offers.OffersListFragment
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PriceFormatter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.backgroundResource

class HomeItemGiftCardViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    private val giftcards = itemView.findViewById<LinearLayout>(R.id.giftcards)
    private val tvGiftHeader = itemView.findViewById<TextView>(R.id.tvGiftHeader)
    private val giftTitle = itemView.findViewById<TextView>(R.id.giftTitle)
    private val giftDescription = itemView.findViewById<TextView>(R.id.giftDescription)
    private val giftButton = itemView.findViewById<LinearLayout>(R.id.giftButton)
    private val giftButtonIcon = itemView.findViewById<ImageView>(R.id.giftButtonIcon)
    private val giftButtonText = itemView.findViewById<TextView>(R.id.giftButtonText)
    private val clippingLoader = itemView.findViewById<ProgressBar>(R.id.clippingLoader)
    private val giftContent = itemView.findViewById<TextView>(R.id.giftContent)

    /**
     * Header texts and the loader are reset on every bind. When giftCard is null, the price,
     * button look and click listener keep whatever an earlier bind of this recycled holder set.
     */
    fun set(homeItem: HomeItem) {
            tvGiftHeader.setSimpleTranslation("S40_GiftcardLayout_Title")
            giftTitle.setSimpleTranslation("S40_GiftCard_Title")
            giftDescription.setSimpleTranslation("S40_GiftCard_Content")

            clippingLoader.visibility = View.GONE
            val giftCard = homeItem.giftCard
            if (giftCard != null) {
                giftContent.text = PriceFormatter().formatPrice(giftCard)

                if (giftCard.isClipped) {
                    clipped()
                } else {
                    unClipped()
                }

                // The card is captured at bind time but isClipped is read at tap time, so a tap on
                // a clipped card does nothing. The cast throws ClassCastException unless the
                // adapter is a HomeListAdapter.
                giftButton.setOnClickListener {
                    if (giftCard.isClipped.not()) {
                        clippingLoader.visibility = View.VISIBLE
                        (mAdapter as HomeListAdapter).onGiftCardClick(giftCard)
                    }
                }
            }

            // The flag is cleared before animating, so only one bind consumes it. The section
            // moves down by its current height, for example 240 px, or by 0 if it is not laid out
            // yet.
            if (OffersListFragment.animationGiftRequired) {
                OffersListFragment.animationGiftRequired = false
                giftcards.animate()?.translationY(giftcards.height.toFloat())
            }
    }

    /**
     * Sets the text colour by isShowLangPicker and takes the label from the translation key when
     * isWeblateScreen, otherwise from the bundled string. With the picker on, the icon's
     * visibility is left as it was.
     */
    private fun clipped() {
        giftButton.backgroundResource = R.drawable.cp_coupon_non_active
        giftButtonText.setTextColor(ContextCompat.getColor(itemView.context, if (BrandingUtil.isShowLangPicker) R.color.text_delete_shopping_list_row_item else R.color.text_secondary_inverse))
        if (BrandingUtil.isWeblateScreen){
            giftButtonText.setSimpleTranslation("S80_Activated_Coupon")
        }else{
            giftButtonText.text = itemView.context.resources.getString(R.string.S80_Activated_Coupon)
        }
        if (!BrandingUtil.isShowLangPicker) {
            giftButtonIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors clipped() with the active background and a fixed text colour. The icon is hidden
     * only when the picker is off.
     */
    private fun unClipped() {
        giftButton.backgroundResource = R.drawable.cp_login_button
        giftButtonText.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_delete_shopping_list_row_item))
        if (BrandingUtil.isWeblateScreen){
            giftButtonText.setSimpleTranslation("S80_Activate_Coupon")
        }else {
            giftButtonText.text = itemView.context.resources.getString(R.string.S80_Activate_Coupon)
        }
        if (!BrandingUtil.isShowLangPicker){
            giftButtonIcon.visibility = View.GONE
        }
    }
}
