/*
 * A vertical RecyclerView that lists membership offers as selectable cards. setData removes
 * duplicate offers, marks the first one activated and wraps each offer in an OfferListItemView.
 * When there are more than two offers it adds a filler item of type EMPTY. Selection state lives
 * in each offer's activated flag, which the adapter and the view holders share. Tapping a card
 * passes the offer to onOfferSelected and then calls updateStatus, which sets the flags again and
 * redraws every row. checked reads the activated offer, and uncheckAll resets the selection to the
 * first row.
 */
package dk.sg.cp.features.offers.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.ext.capitalized
import dk.sg.cp.ext.setVisibleOrInvisible
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class OfferVariantsLIstView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    var onOfferSelected: (CPMembershipOffer) -> Unit = { _ -> }
    var offerAdapter: Adapter

    init {
        offerAdapter = Adapter()
        adapter = offerAdapter
        // The lambda reads this view's onOfferSelected each time it is called, so assigning the
        // property after construction still takes effect.
        offerAdapter.onOfferSelected = { onOfferSelected(it) }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setData(offers: List<CPMembershipOffer> = emptyList()) {
        offerAdapter.setData(offers)
    }

    fun uncheckAll() {
        offerAdapter.uncheckAll()
    }

    fun checked(): CPMembershipOffer? {
        return offerAdapter.checked()
    }

    class Adapter : FlexibleAdapter<OfferListItemView>(null) {
        var onOfferSelected: (CPMembershipOffer) -> Unit = { _ -> }
        fun setData(offers: List<CPMembershipOffer> = emptyList()) {

            // toSet removes duplicates by CPMembershipOffer equality and keeps the order in which
            // offers first appear.
            val aSet = offers.toSet()
            val aList = aSet.toList()

            val offersListItem = mutableListOf<OfferListItemView>()

            if (aList.isNotEmpty()) {
                // This changes the offer object the caller passed in. The other offers keep
                // whatever activated value they already had.
                aList[0].activated = true
            }

            for (offer in aList) {
                offersListItem.add(OfferListItemView(offer))
            }
            // Extra empty item when there are more than two offers
            if (aList.size > 2) {
                // For example, three offers give four items. The filler's showType makes
                // getLayoutRes choose the empty layout, and set draws nothing for it.
                val emptyOffer = CPMembershipOffer(showType = EMPTY)
                offersListItem.add(OfferListItemView(emptyOffer))
            }
            this.updateDataSet(offersListItem)
        }

        fun updateStatus(id: String) {
            this.currentItems.forEach {
                // Every item's flag is written: it is true only where the id matches, so the
                // previous selection is cleared in the same pass.
                it.offer.activated = it.offer.id.equals(id)
            }
            // All rows are rebound so that backgrounds and check marks follow the new flags.
            this.notifyDataSetChanged()
        }

        fun checked(): CPMembershipOffer? {
            // Returns the first activated offer, or null when none is activated or the list is
            // empty.
            return this.currentItems.find { it.offer.activated }?.offer
        }

        fun uncheckAll() {
            if (this.currentItems.size > 0) {
                // Activates index 0 and clears every other item, which restores the default that
                // setData applies.
                this.currentItems.forEachIndexed { index, item ->
                    item.offer.activated = (index == 0)
                }
            }
            this.notifyDataSetChanged()
        }
    }

    open class OfferListItemView(val offer: CPMembershipOffer) : AbstractFlexibleItem<OfferListItemViewHolder>() {
        override fun equals(other: Any?): Boolean {
            // An item equals another item whose offer is equal. It also equals a bare offer that
            // is equal to its own.
            if (other is OfferListItemView) return offer == other.offer
            return offer == other
        }

        override fun hashCode(): Int {
            // Only the id is hashed; a null id hashes to 0 through Kotlin's nullable hashCode.
            return offer.id.hashCode()
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): OfferListItemViewHolder {

            return OfferListItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            // Only OFFER gets the card layout. EMPTY and any other value get the empty layout.
            return when(offer.showType) {
                OFFER -> R.layout.view_list_variants_offer
                else -> R.layout.view_list_variants_offer_empty
            }
        }

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            holder: OfferListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            holder.set(offer)
        }
    }

    open class OfferListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {
        private val textTitle = itemView.findViewById<TextView>(R.id.viewOfferTitle)
        private val discountLabelTxt = itemView.findViewById<TextView>(R.id.discountLabelTxt)

        private val textPrice = itemView.findViewById<TextView>(R.id.viewOfferPrice)
        private val imageOffer = itemView.findViewById<ImageView>(R.id.viewOfferImage)
        private val checkMark = itemView.findViewById<ImageView>(R.id.viewOfferCheckMark)
        private val mainPanel = itemView.findViewById<RelativeLayout>(R.id.mainPanel)
        private var offerActivated : Boolean = false

        fun set(offer: CPMembershipOffer) {
            when(offer.showType) {
                OFFER -> {
                    // With the language picker branding, all-caps is turned off and the title is
                    // capitalized instead. A null title shows as empty.
                    if (BrandingUtil.isShowLangPicker)
                        textTitle.isAllCaps = false

                    this.textTitle.text = if (BrandingUtil.isShowLangPicker)
                        offer.title?.capitalized() ?: ""
                    else
                        offer.title ?: ""
                    PriceFormatter().formatPrice(this.textPrice, offer, false)

                    if (offer.discountType == "text") {
                        // For text discounts, the raw value is shown with its line breaks turned
                        // into spaces.
                        this.discountLabelTxt.text = offer.discountValueTxt.toString().replace("\n", " ")
                    } else {
                        PriceFormatter().formatMembershipDiscount(this.discountLabelTxt, offer)

                        // Reading the text back as a plain String and setting it again drops any
                        // styling spans the formatter added.
                        val label = this.discountLabelTxt.text.toString()
                        this.discountLabelTxt.text = label
                    }

                    this.discountLabelTxt.setVisibleOrInvisible (PriceFormatter().hasDiscount(offer) )

                    // Glide loads the image at 250x250 and fits it in the center.
                    // DiskCacheStrategy.ALL keeps both the source and the resized result in the
                    // disk cache.
                    GlideApp.with(imageOffer)
                        .load(offer.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(250, 250)
                        .fitCenter()
                        .into(imageOffer)

                    offerActivated = offer.activated
                    if (offerActivated) {
                        mainPanel.backgroundResource = R.drawable.variants_selected_backgroud
                        checkMark.backgroundResource = R.drawable.buttoncheckmark
                    } else {
                        mainPanel.backgroundResource = R.drawable.variants_not_selected_background
                        checkMark.backgroundResource = R.drawable.buttonnotcheckmark
                    }

                    // The callback gets the tapped offer before the adapter sets the flags again.
                    // A null id is matched as an empty string. The cast holds only while this
                    // holder belongs to an OfferVariantsLIstView.Adapter.
                    mainPanel.onClick {
                        (mAdapter as Adapter).onOfferSelected(offer)
                        (mAdapter as Adapter).updateStatus(offer.id ?: "")
                    }
                }
                else -> {

                }
            }

        }
    }

    /**
     * showType values: OFFER draws a full card and EMPTY marks the filler row.
     */
    companion object {
        const val OFFER = 1
        const val EMPTY = 2
    }
}
