/*
 * Shows membership offers as a vertical, line-separated list in either a price layout or a weight
 * layout. The view reads an integer mode from its XML attributes during construction and copies it
 * to the nested Adapter. It also forwards the adapter's three callbacks to its own assignable
 * lambdas. Adapter.setData wraps each offer in a price-mode or weight-mode item, and each item
 * supplies its own layout and view holder. View holders reach the callbacks by casting their
 * owning adapter to Adapter, so these items are meant to be bound only by that adapter.
 */
package dk.sg.cp.features.offers.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.components.BottomLineItemDecoration
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.ext.setVisible
import dk.sg.cp.ext.setVisibleOrInvisible
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.PriceFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class OffersVariantsList @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Zero selects the price layout and any other value selects the weight layout. The value is
     * copied to the adapter once, in init, so setting it afterwards does not change
     * adapter.displayMode.
     */
    var mode = 0

    var onOfferSelected: (CPMembershipOffer) -> Unit = {}

    var onAddOfferSelected: (CPMembershipOffer) -> Unit = {}

    var onOfferImageClick: (Drawable?) -> Unit = {}

    var adapter: Adapter = Adapter()

    init {
        setAdapter(adapter)

        // Each wrapper reads the view's callback property when it is called, so a listener
        // assigned to the view after construction still receives events.
        adapter.onOfferSelected = { onOfferSelected.invoke(it) }
        adapter.onAddOfferSelected = { onAddOfferSelected.invoke(it) }
        adapter.onOfferImageClick = { onOfferImageClick.invoke(it) }

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        addItemDecoration(BottomLineItemDecoration(context))

        // This must run before the next line, otherwise the adapter would always get the default
        // mode 0.
        applyAttrs(attrs, defStyleAttr)
        adapter.displayMode = mode
    }

    fun changeItemListName(newItemListName: String) {
        adapter.changeItemListName(newItemListName)
    }

    /**
     * With no attributes, mode stays 0. The typed array is recycled in finally, even if reading
     * the integer throws.
     */
    private fun applyAttrs(attrs: AttributeSet?, defStyle: Int = 0) {
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.OffersVariantsList,
                    defStyle, 0)

            try {
                mode = a.getInteger(R.styleable.OffersVariantsList_mode, 0)

            } finally {
                a.recycle()
            }
        }
    }

    /**
     * Calling this with no argument replaces the list with an empty one.
     */
    fun setData(offers: List<CPMembershipOffer> = emptyList()) {
        adapter.setData(offers)
    }

    open class OfferListItemViewPriceMode(
            val offer: CPMembershipOffer
    ) : AbstractFlexibleItem<OfferListItemViewHolderPriceMode>() {

        override fun bindViewHolder(
                adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                holder: OfferListItemViewHolderPriceMode,
                position: Int,
                payloads: MutableList<Any?>?
        ) {
            holder.set(offer)
        }

        override fun equals(other: Any?): Boolean =
                offer == other

        /**
         * The hash comes only from the offer id, so every offer with a null id hashes to 0.
         */
        override fun hashCode(): Int =
                offer.id?.hashCode() ?: 0

        override fun createViewHolder(
                view: View,
                adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): OfferListItemViewHolderPriceMode =
                OfferListItemViewHolderPriceMode(view, adapter)

        override fun getLayoutRes(): Int =
                R.layout.view_list_variants_offer_price_mode
    }

    open class OfferListItemViewHolderPriceMode(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        val textTitle: TextView = itemView.findViewById(R.id.viewOfferTitle)
        val textPrice: TextView = itemView.findViewById(R.id.viewOfferPrice)
        val textPriceTitle: TextView = itemView.findViewById(R.id.viewOfferPriceTitle)
        val viewTextOfferPrice :TextView= itemView.findViewById(R.id.viewTextOfferPrice)
        val imageOffer: ImageView = itemView.findViewById(R.id.viewOfferImage)
        val btnAddOffer: View = itemView.findViewById(R.id.viewBtnAddOffer)

        /**
         * The price label falls back to the fixed text "Medlemspris" when the offer has none. The
         * discount text is made invisible rather than gone, so it keeps its space in the row.
         * Click listeners are set again on every bind so they capture the offer now bound to this
         * recycled holder.
         */
        open fun set(offer: CPMembershipOffer) {

            textTitle.text = offer.title ?: ""
            PriceFormatter().formatPrice(textPrice, offer)
            textPriceTitle.setVisible(BrandingUtil.isShowPriceLabelTxtField)
             textPriceTitle.text = offer.priceLabelTxt ?: "Medlemspris"

            PriceFormatter().formatMembershipDiscount(viewTextOfferPrice, offer)
            viewTextOfferPrice.setVisibleOrInvisible(PriceFormatter().hasDiscount(offer))

            // Glide loads the image at 250x250 with fitCenter, and DiskCacheStrategy.ALL keeps
            // both the source and the resized result on disk.
            GlideApp.with(imageOffer)
                    .load(offer.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(250, 250)
                    .fitCenter()
                    .into(imageOffer)

            // This cast throws if the holder is bound by an adapter that is not this file's
            // Adapter.
            btnAddOffer.setOnClickListener {
                (mAdapter as Adapter).onAddOfferSelected(offer)
            }

            imageOffer.setOnClickListener {
                (mAdapter as Adapter).onOfferImageClick(imageOffer.drawable)
            }
        }
    }

    /**
     * Equality, hashing and binding dispatch come from the price-mode item. Only the layout and
     * the holder class differ.
     */
    class OfferListItemViewWeightMode(
            offer: CPMembershipOffer
    ) : OfferListItemViewPriceMode(offer) {
        override fun createViewHolder(
                view: View,
                adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): OfferListItemViewHolderWeightMode =
                OfferListItemViewHolderWeightMode(view, adapter)

        override fun getLayoutRes(): Int =
                R.layout.view_list_variants_offer_weight_mode
    }

    class OfferListItemViewHolderWeightMode(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            sticky: Boolean = false
    ) : OfferListItemViewHolderPriceMode(view, adapter, sticky) {
        val textWeight: TextView = itemView.findViewById(R.id.viewWeightTxt)
        val discountTxt: TextView =itemView.findViewById(R.id.discountTxt)
        val priceLabel: TextView =itemView.findViewById(R.id.priceLabel)

        val discountTxtNew: TextView =itemView.findViewById(R.id.discountTxtNew)
        val priceLabelNew: TextView =itemView.findViewById(R.id.priceLabelNew)
        val discountContainer: View=itemView.findViewById(R.id.discountContainer)
        val discountContainerNew: View  =itemView.findViewById(R.id.discountContainerNew)


        /**
         * This override does not call super, so it repeats the image loading and click wiring
         * itself. It never touches the parent's price views. The weight text is made invisible,
         * not gone, when the branding flag is off.
         */
        override fun set(offer: CPMembershipOffer) {
            textTitle.text = offer.title ?: ""
            textTitle.text = offer.title ?: ""
            textWeight.text = offer.weightTxt ?: ""
            textWeight.setVisibleOrInvisible(BrandingUtil.isShowPriceLabelTxtField)


                // Only one combination uses the alternative container: showPOfferPrice() is true,
                // discountType is "amount", and specialOffer is not "Spend and save". For example,
                // an "amount" offer with specialOffer "Spend and save" still goes to fillOffer.
                // Every other case, including a discountType other than "amount" or the setting
                // being off, also uses fillOffer.
                if (AppSettings.cpSettings.showPOfferPrice() ) {
                    if (offer.discountType=="amount"){
                        if (offer.specialOffer=="Spend and save"){
                            fillOffer(offer)
                        } else{
                            fillOfferAlter(offer)
                        }
                    } else
                        fillOffer(offer)


                } else {
                    fillOffer(offer)
                }


            GlideApp.with(imageOffer)
                    .load(offer.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(250, 250)
                    .fitCenter()
                    .into(imageOffer)

            btnAddOffer.setOnClickListener {
                (mAdapter as Adapter).onAddOfferSelected(offer)
            }

            imageOffer.setOnClickListener {
                (mAdapter as Adapter).onOfferImageClick(imageOffer.drawable)
            }
        }

        /**
         * The text comes from formatDiscountTxt(), not the raw discountTxt. The alternative
         * container is set to GONE so only one discount block takes space in the row.
         */
        private fun fillOffer(offer: CPMembershipOffer) {
            discountTxt.text = offer.formatDiscountTxt() ?: ""

            if (PriceFormatter().isShowPriceLabel(offer)) {
                        priceLabel.setVisible(true)
                        priceLabel.text = PriceFormatter().formatMembershipDiscountPrice(offer)
                    }
                    discountContainer.setVisibleOrInvisible(PriceFormatter().hasDiscount(offer))
                    discountContainerNew.visibility = View.GONE

        }
        /**
         * This mirrors fillOffer on the "New" views but shows the raw discountTxt. It sets the
         * standard container to GONE instead.
         */
        private fun fillOfferAlter(offer: CPMembershipOffer) {

                            discountTxtNew.text = offer.discountTxt ?: ""
                            if (PriceFormatter().isShowPriceLabel(offer)) {
                                priceLabelNew.setVisible(true)
                                priceLabelNew.text = PriceFormatter().formatMembershipDiscountPrice(offer)
                            }
                            discountContainerNew.setVisibleOrInvisible(PriceFormatter().hasDiscount(offer))
                            discountContainer.visibility = View.GONE

                    }
    }

    /**
     * The adapter starts with no items. Adapter.setData supplies the item list.
     */
    class Adapter : FlexibleAdapter<OfferListItemViewPriceMode>(null),
            FlexibleAdapter.OnItemClickListener {

        /**
         * This is read only when setData builds items, so changing it does not convert items
         * already shown.
         */
        var displayMode = 0

        var onOfferSelected: (CPMembershipOffer) -> Unit = {}

        var onAddOfferSelected: (CPMembershipOffer) -> Unit = {}

        var onOfferImageClick: (Drawable?) -> Unit = {}

        private var itemListName = ""

        fun changeItemListName(newItemListName: String) {
            itemListName = newItemListName
        }

        init {
            // The adapter registers itself so that FlexibleAdapter delivers row taps to
            // onItemClick.
            addListener(this)
        }

        /**
         * For example, with displayMode 1 and three offers, setData builds three
         * OfferListItemViewWeightMode items. updateDataSet then replaces the current list with
         * them.
         */
        fun setData(offers: List<CPMembershipOffer> = emptyList()) {
            val listItems =
                    offers.map {
                        if (displayMode == 0)
                            OfferListItemViewPriceMode(it)
                        else
                            OfferListItemViewWeightMode(it)
                    }
            updateDataSet(listItems)
        }


        /**
         * A position with no item is skipped silently. The method still returns true for every
         * click.
         */
        override fun onItemClick(view: View?, position: Int): Boolean {
            getItem(position)?.let {
                onOfferSelected(it.offer)
            }
            return true
        }
    }
}
