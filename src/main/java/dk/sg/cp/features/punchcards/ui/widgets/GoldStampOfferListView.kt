/*
 * Shows the gold stamp offers of one punch card as a vertical list topped by a header row, and
 * passes activate and deactivate taps out to the host. setData hands the card to the inner
 * Adapter, which keeps it, puts an offer with no id first as the header and wraps every offer in
 * an item. Each item picks its layout from whether the offer id is blank, and the view holder
 * fills in either the header text or the offer row. The holder reads the stored card and fires the
 * callbacks through its adapter, and the view's init routes those callbacks to its own two
 * properties.
 */
package dk.sg.cp.features.punchcards.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPGoldStampOffer
import dk.sg.cp.api.CPPunchCard
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.helpers.PriceFormatter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.backgroundResource

/**
 * RecyclerView that sets up its own Adapter and layout manager on creation, so hosts only assign
 * the two callbacks and call setData.
 */
class GoldStampOfferListView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Runs with the tapped offer when a ready-to-activate button is pressed; the adapter's lambda
     * reads this property at tap time, so a host may assign it after construction.
     */
    var onGoldStampActivate: (CPGoldStampOffer) -> Unit = {}
    /**
     * Runs with the tapped offer when an activated button is pressed, and is looked up at tap time
     * like onGoldStampActivate.
     */
    var onGoldStampDeactivate: (CPGoldStampOffer) -> Unit = {}
    var adapter: Adapter

    init {
        adapter = Adapter()
        setAdapter(adapter)
        // Lambdas call through this view's properties instead of copying their current values,
        // which would freeze the empty defaults.
        adapter.onGoldStampActivate = {
            this.onGoldStampActivate(it)
        }
        adapter.onGoldStampDeactivate = {
            this.onGoldStampDeactivate(it)
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }


    /**
     * Throws a NullPointerException when the card's offers list is null, because Adapter.setData
     * unwraps it with !!.
     */
    fun setData(goldStamp: CPPunchCard) {
        adapter.setData(goldStamp)
    }

    /**
     * Gives the title of the first listed offer with this id, or an empty string when none matches
     * or the title is null.
     */
    fun title(id: String) = adapter.title(id)

    /**
     * One holder class serves both layouts, so each bind path touches only the views of its own
     * layout.
     */
    class GoldStampOfferListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
        // Header and item layouts hold different views, so lookups may be null until used
        val viewGoldStampOfferImage = itemView.findViewById<ImageView>(R.id.viewGoldStampOfferImage)
        val viewBtnAddGoldStampOffer = itemView.findViewById<TextView>(R.id.viewBtnAddGoldStampOffer)
        val viewBtnAddGoldStampOfferActivate = itemView.findViewById<TextView>(R.id.viewBtnAddGoldStampOfferActivate)
        val viewBtnAddGoldStampOfferActivated = itemView.findViewById<TextView>(R.id.viewBtnAddGoldStampOfferActivated)
        val goldStampActivationLoader = itemView.findViewById<ProgressBar>(R.id.goldStampActivationLoader)
        val viewGoldStampOfferTitle = itemView.findViewById<TextView>(R.id.viewGoldStampOfferTitle)
        val viewGoldStampOfferPrice = itemView.findViewById<TextView>(R.id.viewGoldStampOfferPrice)
        val viewGoldStampOfferSavingTxt = itemView.findViewById<TextView>(R.id.viewGoldStampOfferSavingTxt)
        val goldStampOfferTitle = itemView.findViewById<TextView>(R.id.goldStampOfferTitle)
		val goldStampImage = itemView.findViewById<ImageView>(R.id.goldStampImage)
		val goldStampValue = itemView.findViewById<TextView>(R.id.goldStampValue)

        fun set(offer: CPGoldStampOffer) {
            // The blank-id offer that Adapter.setData puts first takes this header branch.
            if (offer.id.isNullOrBlank()) {
                val goldStamp = (mAdapter as Adapter).goldStamp
                goldStampOfferTitle.text = goldStamp?.offersSectionHeaderTxt ?: ""
            } else {
                viewGoldStampOfferTitle.text = offer.title ?: ""
                viewGoldStampOfferSavingTxt.text = offer.offerSavingTxt ?: ""
                // Wraps the price in a coupon with discountType "amount" so PriceFormatter writes
                // it into the price view as a money discount.
                PriceFormatter().formatDiscount(viewGoldStampOfferPrice, CPCoupon(discount = offer.price, discountType = "amount"))
				goldStampImage.backgroundResource = R.drawable.ic_full_stamp
				val goldStamp = (mAdapter as Adapter).goldStamp
				// Shows the card's punchesRequired, for example "10" for a ten-punch card, or an
				// empty string if no card is stored yet.
				goldStampValue.text = goldStamp?.let { it.punchesRequired.toString() } ?: ""

                viewBtnAddGoldStampOffer.text = offer.activateButtonTxt
                viewBtnAddGoldStampOfferActivate.text = offer.activateButtonTxt
                viewBtnAddGoldStampOfferActivated.text = offer.activateButtonTxt
                // Every listed status shows exactly one of the three buttons; any other status
                // leaves them as the last bind of this recycled holder set them.
                when (offer.buttonStatus) {
                    "collectingStamps" -> {
                        viewBtnAddGoldStampOffer.setVisible(true)
                        viewBtnAddGoldStampOfferActivate.setVisible(false)
                        viewBtnAddGoldStampOfferActivated.setVisible(false)
                    }
                    "readyToActivate" -> {
                        viewBtnAddGoldStampOffer.setVisible(false)
                        viewBtnAddGoldStampOfferActivate.setVisible(true)
                        viewBtnAddGoldStampOfferActivated.setVisible(false)
                        // Shows the loader before passing the offer to the adapter's activate
                        // callback.
                        viewBtnAddGoldStampOfferActivate.setOnClickListener {
                            goldStampActivationLoader.setVisible(true)
                            (mAdapter as Adapter).onGoldStampActivate(offer)
                        }
                    }
                    "activated" -> {
                        viewBtnAddGoldStampOffer.setVisible(false)
                        viewBtnAddGoldStampOfferActivate.setVisible(false)
                        viewBtnAddGoldStampOfferActivated.setVisible(true)
                        viewBtnAddGoldStampOfferActivated.setOnClickListener {
                            goldStampActivationLoader.setVisible(true)
                            (mAdapter as Adapter).onGoldStampDeactivate(offer)
                        }
                    }
                    "disabled" -> {
                        // Looks the same as collectingStamps: only the plain button is shown and
                        // no click listener is set.
                        viewBtnAddGoldStampOffer.setVisible(true)
                        viewBtnAddGoldStampOfferActivate.setVisible(false)
                        viewBtnAddGoldStampOfferActivated.setVisible(false)
                    }
                }
                val imageGlideUrl = offer.imageUrl
                // Loads the offer image at no more than 250 by 250 pixels and caches both the
                // source and the resized result on disk.
                GlideApp.with(viewGoldStampOfferImage)
                        .load(imageGlideUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(250, 250)
                        .fitCenter()
                        .into(viewGoldStampOfferImage)
            }
        }
    }


    /**
     * One list row per offer; the header row is an item wrapping an offer with no id.
     */
    class GoldStampOfferListItemView(val offer: CPGoldStampOffer) : AbstractFlexibleItem<GoldStampOfferListItemViewHolder>() {

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: GoldStampOfferListItemViewHolder, position: Int, payloads: MutableList<Any>?) {
            holder.set(offer)
        }

        override fun equals(other: Any?): Boolean {
            // Two items are equal when their offers are equal, which lets updateDataSet match rows
            // across updates.
            return other is GoldStampOfferListItemView && offer == other.offer
        }

        override fun hashCode(): Int {
            // Uses only the id, so equal offers give equal hashes; a null header id hashes to 0.
            return offer.id.hashCode()
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): GoldStampOfferListItemViewHolder {
            return GoldStampOfferListItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            // A null or blank id selects the header layout, matching the branch taken in the
            // holder's set.
            return if (offer.id.isNullOrBlank()) R.layout.gold_stamp_offer_list_header else R.layout.gold_stamp_offer_item
        }

    }

    /**
     * Starts with no items until setData is called.
     */
    class Adapter : FlexibleAdapter<GoldStampOfferListItemView>(null) {
        /**
         * Kept so holders can read the header text and the punch count while binding.
         */
        var goldStamp: CPPunchCard? = null
        var onGoldStampActivate: (CPGoldStampOffer) -> Unit = {}
        var onGoldStampDeactivate: (CPGoldStampOffer) -> Unit = {}

        fun setData(goldStamp: CPPunchCard) {
            this.goldStamp = goldStamp
            val items = mutableListOf<CPGoldStampOffer>()
            // An offer without id is shown as the section header
            items.add(CPGoldStampOffer())
            // Offers follow the header in the card's order, so three offers give four rows with
            // the header at position 0.
            items.addAll(goldStamp.offers!!)
            // Replaces the whole list with the new items.
            updateDataSet(items.map { GoldStampOfferListItemView(it) })
        }

        /**
         * Searches only the items currently shown, so it returns an empty string before setData or
         * after a filter hides the offer.
         */
        fun title(id: String): String = currentItems.firstOrNull { it.offer.id == id }?.offer?.title
                ?: ""
    }
}
