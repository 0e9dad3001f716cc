/*
 * Lists hotspot products as selectable rows and stores the selection in each ProductInfo's
 * activated flag, so it lives in the data and not in the adapter. setData drops duplicates,
 * activates the first product and, for more than two products, appends a filler row. A row tap
 * calls onOfferSelected, moves the flag to the tapped id and redraws. uncheckAll returns the flag
 * to the first row, and checked reads the first product whose flag is set.
 */
package dk.sg.cp.features.catalogs.ui.widgets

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
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.ext.setVisibleOrInvisible
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The products of a leaflet hotspot to pick one from, with the same rows and single selection as
 * the offer variants list.
 */
class LeafletVariantsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Called with the tapped product before the flag moves to it, so a listener that calls
     * checked() still sees the previous selection.
     */
    var onOfferSelected: (ProductInfo) -> Unit = { _ -> }
    private val offerAdapter = Adapter()

    init {
        adapter = offerAdapter
        offerAdapter.onOfferSelected = { onOfferSelected(it) }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setData(offers: List<ProductInfo> = emptyList()) {
        offerAdapter.setData(offers)
    }

    fun uncheckAll() {
        offerAdapter.uncheckAll()
    }

    fun checked(): ProductInfo? = offerAdapter.checked()

    class Adapter : FlexibleAdapter<ProductListItemView>(null) {
        var onOfferSelected: (ProductInfo) -> Unit = { _ -> }

        fun setData(offers: List<ProductInfo> = emptyList()) {
            // toSet drops products that are equal while keeping first-seen order. Products other
            // than the first keep whatever activated value they already carry.
            val aList = offers.toSet().toList()
            if (aList.isNotEmpty()) aList[0].activated = true
            val items = aList.map { ProductListItemView(it) }.toMutableList()
            // The filler row has showType EMPTY, which getLayoutRes maps to the empty layout and
            // set skips; with three products the list has four rows.
            if (aList.size > 2) items.add(ProductListItemView(ProductInfo(showType = EMPTY)))
            updateDataSet(items)
        }

        fun updateStatus(id: String) {
            // Every row whose product id matches is activated and all others are cleared.
            currentItems.forEach { it.offer.activated = it.offer.id == id }
            notifyDataSetChanged()
        }

        fun checked(): ProductInfo? = currentItems.find { it.offer.activated }?.offer

        fun uncheckAll() {
            // Activates the first row and clears the rest; an empty list leaves nothing activated.
            currentItems.forEachIndexed { index, item -> item.offer.activated = (index == 0) }
            notifyDataSetChanged()
        }
    }

    class ProductListItemView(val offer: ProductInfo) : AbstractFlexibleItem<ProductListItemViewHolder>() {
        override fun equals(other: Any?): Boolean =
            if (other is ProductListItemView) offer == other.offer else offer == other

        override fun hashCode(): Int = offer.id.hashCode()

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) =
            ProductListItemViewHolder(view, adapter)

        /**
         * Any showType other than OFFER gets the empty-row layout.
         */
        override fun getLayoutRes(): Int =
            if (offer.showType == OFFER) R.layout.view_list_variants_offer else R.layout.view_list_variants_offer_empty

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            holder: ProductListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            holder.set(offer)
        }
    }

    class ProductListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {
        private val textTitle = itemView.findViewById<TextView>(R.id.viewOfferTitle)
        private val discountLabelTxt = itemView.findViewById<TextView>(R.id.discountLabelTxt)
        private val textPrice = itemView.findViewById<TextView>(R.id.viewOfferPrice)
        private val imageOffer = itemView.findViewById<ImageView>(R.id.viewOfferImage)
        private val checkMark = itemView.findViewById<ImageView>(R.id.viewOfferCheckMark)
        private val mainPanel = itemView.findViewById<RelativeLayout>(R.id.mainPanel)

        fun set(offer: ProductInfo) {
            // Non-offer rows are left exactly as their layout was inflated.
            if (offer.showType != OFFER) return
            textTitle.text = offer.name
            PriceFormatter().formatPrice(textPrice, offer)
            discountLabelTxt.text = offer.offerDescription
            discountLabelTxt.setVisibleOrInvisible(offer.offerDescription.isNotBlank())
            // Images are decoded at no more than 250 by 250 pixels and fitted inside that box.
            GlideApp.with(imageOffer)
                .load(offer.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(250, 250)
                .fitCenter()
                .into(imageOffer)
            // Background and check mark follow the product's activated flag, so the full redraw
            // after updateStatus or uncheckAll repaints the selection.
            if (offer.activated) {
                mainPanel.backgroundResource = R.drawable.variants_selected_backgroud
                checkMark.backgroundResource = R.drawable.buttoncheckmark
            } else {
                mainPanel.backgroundResource = R.drawable.variants_not_selected_background
                checkMark.backgroundResource = R.drawable.buttonnotcheckmark
            }
            // The click listener is set again on every bind and captures the product bound last,
            // so a recycled row reports its current product.
            mainPanel.onClick {
                (mAdapter as Adapter).onOfferSelected(offer)
                (mAdapter as Adapter).updateStatus(offer.id)
            }
        }
    }

    companion object {
        const val OFFER = 1
        const val EMPTY = 2
    }
}
