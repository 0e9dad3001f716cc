/*
 * Shows gold-stamp cards as a vertical list in which each row can expand to show its stamp grid
 * and offer list. The adapter builds one item per card and decides which single card starts
 * expanded. Offer events travel from each row's offer list through the view holder, the adapter
 * and then this view's own callbacks. Call setData to fill the list and updateViewState to redraw
 * rows after card state changes.
 */
package dk.sg.cp.features.goldstamps.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.api.CPGoldStampCard
import dk.sg.cp.api.CPGoldStampCardOffer
import dk.sg.cp.api.CPGoldstamp
import dk.sg.cp.ext.setVisible
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoldstampListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    var goldstampAdapter: Adapter = Adapter()

    init {
        adapter = goldstampAdapter
        // These lambdas read this view's callback properties only when an event fires, so callers
        // can assign onGoldStampActivate and the others after construction and the adapter still
        // forwards to the new handlers.
        goldstampAdapter.onGoldStampActivate = {
            onGoldStampActivate(it)
        }
        goldstampAdapter.onGoldStampDeactivate = {
            onGoldStampDeactivate(it)
        }
        goldstampAdapter.onShowOfferInfo = {
            onShowOfferInfo(it)
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * No-op defaults, so events are simply dropped until a handler is assigned.
     */
    var onGoldStampActivate: (CPGoldStampCardOffer) -> Unit = { _ -> }
    var onGoldStampDeactivate: (CPGoldStampCardOffer) -> Unit = { _ -> }
    var onShowOfferInfo: (CPGoldStampCardOffer) -> Unit = { _ -> }

    fun setData(goldStamp: CPGoldstamp) {
        goldstampAdapter.setData(goldStamp)
    }

    /**
     * Rebinds the existing rows without rebuilding items, so each holder re-reads its card's
     * current fields.
     */
    fun updateViewState() {
        goldstampAdapter.updateViewState()
    }

    /**
     * GoldStamp Adapter
     */
    class Adapter : FlexibleAdapter<GoldstampItemView>(null) {
        var goldStamp: CPGoldstamp? = null
        var onGoldStampActivate: (CPGoldStampCardOffer) -> Unit = { _ -> }
        var onGoldStampDeactivate: (CPGoldStampCardOffer) -> Unit = { _ -> }
        var onShowOfferInfo: (CPGoldStampCardOffer) -> Unit = { _ -> }

        /**
         * Sorts cards into active, completed and standard groups and leaves only one card
         * expanded. Active cards win over completed, which win over standard. For example, with
         * cards [standard, completed, active, active], charmIndex becomes 2 and only card 2 stays
         * expanded.
         */
        fun setData(goldStamp: CPGoldstamp) {
            this.goldStamp = goldStamp
            val newItems = arrayListOf<GoldstampItemView>()

            val activeStampIndexes = arrayListOf<Int>()
            val completedStampIndexes = arrayListOf<Int>()
            val standardStampIndexes = arrayListOf<Int>()

            this.goldStamp?.goldStampCards?.forEachIndexed { i, it ->
                val hasActivatedOffer = it.offers!!.any { it.activated } == true
                // Only exact equality counts as full. A card with more stamps collected than
                // required falls into the standard group.
                val hasReachedMaxStamps = it.stampsRequired == it.stampsCollected
                if(hasActivatedOffer && hasReachedMaxStamps) {
                    activeStampIndexes.add(i)
                } else if (hasReachedMaxStamps) {
                    completedStampIndexes.add(i)
                } else {
                    standardStampIndexes.add(i)
                }
                // Every card starts collapsed before one is chosen to expand.
                it.hidden = true
                newItems.add(GoldstampItemView(it))
            }

            var charmIndex: Int? = null

            // All active cards are unhidden here, but the pass below re-hides all of them except
            // the first.
            if(activeStampIndexes.isNotEmpty()) {
                activeStampIndexes.forEach {
                    this.goldStamp?.goldStampCards?.get(it)?.hidden = false
                }
                charmIndex = activeStampIndexes.firstOrNull()
            } else if(completedStampIndexes.isNotEmpty()) {
                this.goldStamp?.goldStampCards?.get(completedStampIndexes.first())?.hidden = false
                charmIndex = completedStampIndexes.firstOrNull()
            } else if(standardStampIndexes.isNotEmpty()) {
                this.goldStamp?.goldStampCards?.get(standardStampIndexes.first())?.hidden = false
                charmIndex = standardStampIndexes.firstOrNull()
            }

            // The final pass collapses every card except charmIndex. This pass is what limits the
            // list to at most one expanded card. With no cards, charmIndex stays null and nothing
            // is expanded.
            this.goldStamp?.goldStampCards?.forEachIndexed { i, it ->
                if (charmIndex != null && i == charmIndex) {
                    // NOOP
                } else {
                    it.hidden = true
                }
            }

            // Items compare equal through their card, which lets the library match old rows to new
            // ones.
            updateDataSet(newItems)
        }
        /**
         * Redraws every row so that changes to hidden or to the counts show up.
         */
        fun updateViewState() {
            notifyDataSetChanged()
        }
    }

    /**
     * Wraps one card. Binding delegates to the holder's set method.
     */
    class GoldstampItemView(val card: CPGoldStampCard) : AbstractFlexibleItem<GoldstampItemViewHolder>() {
        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): GoldstampItemViewHolder {
            return GoldstampItemViewHolder(view, adapter)
        }

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: GoldstampItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
            holder.set(card)
        }

        override fun getLayoutRes(): Int = R.layout.goldstamp_item

        override fun equals(other: Any?): Boolean {
            return other is GoldstampItemView && card == other.card
        }
        /**
         * hashCode uses only card.id, so cards that compare equal need the same id for equals and
         * hashCode to agree.
         */
        override fun hashCode(): Int = card.id.hashCode()
    }

    /**
     * Each view reference is looked up once on first use and then cached for this holder.
     */
    class GoldstampItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

        private val goldstampCardHeader by lazy {
            itemView.findViewById<RelativeLayout>(R.id.goldstampCardHeader)
        }

        private val goldstampCardTitle by lazy {
            itemView.findViewById<TextView>(R.id.goldstampCardTitle)
        }

        private val goldstampCardCollectionStatusTxt by lazy {
            itemView.findViewById<TextView>(R.id.goldstampCardCollectionStatusTxt)
        }

        private val viewGoldstampCardCollection by lazy {
            itemView.findViewById<GoldstampCollectionGridView>(R.id.viewGoldstampCardCollection)
        }

        private val goldStampCards by lazy {
            itemView.findViewById<GoldstampCardOfferListView>(R.id.goldStampCards)
        }

        private val viewImgGoldstampChevron by lazy {
            itemView.findViewById<ImageView>(R.id.viewImgGoldstampChevron)
        }

        private val viewBtnGoldstampChevron by lazy {
            itemView.findViewById<FrameLayout>(R.id.viewBtnGoldstampChevron)
        }

        /**
         * The hidden flag alone drives the visibility of the grid and the offer list, and the
         * direction of the chevron.
         */
        private fun renderVisibility(card: CPGoldStampCard) {
            viewGoldstampCardCollection.setVisible(!card.hidden)
            goldStampCards.setVisible(!card.hidden)
            viewImgGoldstampChevron.imageResource = if(card.hidden) R.drawable.ic_golstamp_chevron_down else R.drawable.ic_goldstamp_chevron_up
        }

        fun set(card: CPGoldStampCard) {
            // The header is white only when the status is true. A false or null status gives the
            // gold header.
            goldstampCardHeader.backgroundResource = if(card.stampsCollectionStatus == true) R.drawable.bg_goldstampcard_white_header else R.drawable.bg_goldstampcard_gold_header
            goldstampCardTitle.text = card.cardTitle ?: ""
            renderVisibility(card)
            // The toggle writes to the card model itself, so the expanded state survives recycling
            // and later rebinds. The listener is replaced on each bind so that it acts on the card
            // currently shown.
            goldstampCardHeader.onClick {
                card.hidden = !card.hidden
                renderVisibility(card)
            }
            // The chevron button reuses the header's click, so both controls toggle the same
            // state.
            viewBtnGoldstampChevron.onClick {
                goldstampCardHeader.callOnClick()
            }
            goldstampCardCollectionStatusTxt.text = card.collectionStatusTxt ?: ""
            // Null counts are drawn as zero.
            viewGoldstampCardCollection.stampsRequired = card.stampsRequired ?: 0
            viewGoldstampCardCollection.stampsCollected = card.stampsCollected ?: 0
            viewGoldstampCardCollection.render()
            goldStampCards.setData(card)
            // mAdapter must be this file's Adapter, or the cast throws. Offer events are forwarded
            // to that adapter's callbacks, which lead on to GoldstampListView.
            goldStampCards.onGoldStampActivate = {
                (mAdapter as Adapter).onGoldStampActivate(it)
            }
            goldStampCards.onGoldStampDeactivate = {
                (mAdapter as Adapter).onGoldStampDeactivate(it)
            }
            goldStampCards.onShowOfferInfo = {
                (mAdapter as Adapter).onShowOfferInfo(it)
            }
        }
    }
}
