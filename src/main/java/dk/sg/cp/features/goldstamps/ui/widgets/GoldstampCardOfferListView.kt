/*
 * Shows the offers of one gold-stamp card as a vertical list of rows and passes row clicks out to
 * whoever owns the view. The view installs its own Adapter and LinearLayoutManager when it is
 * built, and setData hands the card to that adapter. The adapter chooses which offers to list and
 * wraps each in an item, and the item's view holder fills the row. When a button is tapped, the
 * holder calls the adapter's callbacks, which forward to the view's callbacks. A shared
 * AppSettings.isGoldStampClickable flag means only one activate or deactivate tap goes through
 * until the flag is set back to true.
 */
package dk.sg.cp.features.goldstamps.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy

import dk.sg.cp.AppSettings
import dk.sg.cp.GlideApp
import dk.sg.cp.R
import dk.sg.cp.api.CPGoldStampCard
import dk.sg.cp.api.CPGoldStampCardOffer
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.helpers.PriceFormatter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.sdk27.coroutines.onClick

class GoldstampCardOfferListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * These callbacks do nothing until the owner assigns them, and they can be assigned at any
     * time after construction.
     */
    var onGoldStampActivate: (CPGoldStampCardOffer) -> Unit = { }
    var onGoldStampDeactivate: (CPGoldStampCardOffer) -> Unit = { }
    var onShowOfferInfo: (CPGoldStampCardOffer) -> Unit = { }

    var adapter: Adapter = Adapter()

    init {
        super.setAdapter(adapter)
        // Each adapter lambda reads the view's property only when it runs, so a handler assigned
        // after init still gets the click.
        adapter.onGoldStampActivate = { onGoldStampActivate(it) }
        adapter.onGoldStampDeactivate = { onGoldStampDeactivate(it) }
        adapter.onShowOfferInfo = { onShowOfferInfo(it) }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Call this again to refresh the list; it rebuilds the rows from the card's current offers.
     */
    fun setData(goldStamp: CPGoldStampCard) = adapter.setData(goldStamp)

    /**
     * Returns the title of a listed offer by id, or an empty string if no listed offer has that
     * id.
     */
    fun title(id: String): String = adapter.title(id)

    class Adapter : FlexibleAdapter<GoldstampCardOfferItemView>(null) {
        // Keeps the last card passed to setData; stays null until the first call.
        var goldStamp: CPGoldStampCard? = null
        var onGoldStampActivate: (CPGoldStampCardOffer) -> Unit = { }
        var onGoldStampDeactivate: (CPGoldStampCardOffer) -> Unit = { }
        var onShowOfferInfo: (CPGoldStampCardOffer) -> Unit = { }

        fun setData(goldStamp: CPGoldStampCard) {
            this.goldStamp = goldStamp
            // Requires offers to be non-null, since the !! throws otherwise. It also stamps every
            // offer with the card's goldStampId, which changes the caller's offer objects.
            goldStamp.offers!!.forEach { offer -> offer.goldStampCardId = goldStamp.goldStampId }

            // Once any offer is activated, only the activated offers are listed
            val isSomeGoldstampOffersActive = goldStamp.offers!!.any { offer -> offer.activated }
            // For example, with offers A (not activated), B (activated) and C (not activated),
            // only B is listed. If none of the three is activated, all three are listed.
            val gsCOs = goldStamp.offers!!.filter { offer ->
                !isSomeGoldstampOffersActive || offer.activated
            }

            // updateDataSet replaces the adapter's whole item list with one item per kept offer,
            // in the same order.
            updateDataSet(arrayListOf<GoldstampCardOfferItemView>().also { al ->
                gsCOs.forEach { al.add(GoldstampCardOfferItemView(it)) }
            })
        }

        fun title(id: String): String {
            // Searches only currentItems, so an offer left out by the activation filter gives an
            // empty string. An offer that is found but has a null title also gives an empty
            // string.
            return this.currentItems.firstOrNull { it.offer.id == id }?.let { it.offer.title } ?: ""
        }
    }

    class GoldstampCardOfferItemView(val offer: CPGoldStampCardOffer) : AbstractFlexibleItem<GoldStampOfferListItemViewHolder>() {
        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: GoldStampOfferListItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
            holder.set(offer)
        }

        override fun equals(other: Any?): Boolean {
            return offer == other
        }

        override fun hashCode(): Int {
            // Offers with a null id all hash to 0.
            return offer.id?.hashCode() ?: 0
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): GoldStampOfferListItemViewHolder {
            return GoldStampOfferListItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.goldstamp_card_offer_item
        }
    }

    /**
     * Looks up every child view once when the row is created. The same holder is then rebound to
     * other offers as rows are recycled.
     */
    class GoldStampOfferListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
        private val viewGoldStampOfferImage = itemView.findViewById<ImageView>(R.id.viewGoldStampOfferImage)
        private val goldStampInfo = itemView.findViewById<ImageView>(R.id.goldStampInfo)
        private val viewBtnAddGoldStampOffer = itemView.findViewById<TextView>(R.id.viewBtnAddGoldStampOffer)
        private val viewBtnAddGoldStampOfferActivate = itemView.findViewById<TextView>(R.id.viewBtnAddGoldStampOfferActivate)
        private val viewBtnAddGoldStampOfferActivated = itemView.findViewById<TextView>(R.id.viewBtnAddGoldStampOfferActivated)
        private val goldStampActivationLoader = itemView.findViewById<ProgressBar>(R.id.goldStampActivationLoader)
        private val viewGoldStampOfferTitle = itemView.findViewById<TextView>(R.id.viewGoldStampOfferTitle)
        private val viewGoldStampOfferPrice = itemView.findViewById<TextView>(R.id.viewGoldStampOfferPrice)
        private val viewGoldStampOfferStampsRequiredTxt = itemView.findViewById<TextView>(R.id.viewGoldStampOfferStampsRequiredTxt)
        private val viewGoldStampOfferSavingTxt = itemView.findViewById<TextView>(R.id.viewGoldStampOfferSavingTxt)
        fun set(offer: CPGoldStampCardOffer) {
            viewGoldStampOfferTitle.text = offer.title ?: ""
            viewGoldStampOfferSavingTxt.text = offer.offerSavingTxt ?: ""

            // Wraps the offer's price in a CPCoupon with discountType "amount" so that
            // PriceFormatter can write it into the price view.
            PriceFormatter().formatDiscount(viewGoldStampOfferPrice, CPCoupon(price = offer.price?.toDouble(), discountType = "amount"))

            viewGoldStampOfferStampsRequiredTxt.text = offer.stampsRequiredTxt ?: ""
            viewBtnAddGoldStampOffer.text = offer.activateButtonTxt
            viewBtnAddGoldStampOfferActivate.text = offer.activateButtonTxt
            viewBtnAddGoldStampOfferActivated.text = offer.activateButtonTxt
            // Hides the spinner on every bind, so a recycled row that showed it for an earlier tap
            // starts hidden.
            goldStampActivationLoader.setVisible(false)

            // Each known status shows exactly one of the three buttons. For any other status the
            // three buttons keep whatever visibility the recycled row already had.
            when (offer.buttonStatus) {
                "readyToActivate" -> {
                    viewBtnAddGoldStampOffer.setVisible(false)
                    viewBtnAddGoldStampOfferActivate.setVisible(true)
                    viewBtnAddGoldStampOfferActivated.setVisible(false)
                    viewBtnAddGoldStampOfferActivate.setOnClickListener {
                        // Taps are ignored while the shared flag is false. This code only clears
                        // the flag before firing the callback, so it must be set back to true
                        // elsewhere before the next tap counts.
                        if (AppSettings.isGoldStampClickable) {
                            AppSettings.isGoldStampClickable = false
                            goldStampActivationLoader.setVisible(true)
                            (mAdapter as Adapter).onGoldStampActivate(offer)
                        }
                    }
                }
                "activated" -> {
                    viewBtnAddGoldStampOffer.setVisible(false)
                    viewBtnAddGoldStampOfferActivate.setVisible(false)
                    viewBtnAddGoldStampOfferActivated.setVisible(true)
                    viewBtnAddGoldStampOfferActivated.setOnClickListener {
                        if (AppSettings.isGoldStampClickable) {
                            AppSettings.isGoldStampClickable = false
                            goldStampActivationLoader.setVisible(true)
                            (mAdapter as Adapter).onGoldStampDeactivate(offer)
                        }
                    }
                }
                "collectingStamps" -> {
                    // When stamps are still being collected, only the plain button is shown and
                    // this code gives it no click handler.
                    viewBtnAddGoldStampOffer.setVisible(true)
                    viewBtnAddGoldStampOfferActivate.setVisible(false)
                    viewBtnAddGoldStampOfferActivated.setVisible(false)
                }
                "disabled" -> {
                    viewBtnAddGoldStampOffer.setVisible(true)
                    viewBtnAddGoldStampOfferActivate.setVisible(false)
                    viewBtnAddGoldStampOfferActivated.setVisible(false)
                }
            }
            // Loads the offer image resized to 250×250 and fitted inside those bounds. With
            // DiskCacheStrategy.ALL, Glide caches both the original download and the resized
            // result on disk.
            GlideApp
                    .with(viewGoldStampOfferImage)
                    .load(offer.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(250,250)
                    .fitCenter()
                    .into(viewGoldStampOfferImage)

            // Tapping the image and tapping the info icon both open the same offer info.
            viewGoldStampOfferImage.onClick { (mAdapter as Adapter).onShowOfferInfo(offer) }
            goldStampInfo.onClick { (mAdapter as Adapter).onShowOfferInfo(offer) }
        }
    }
}
