/*
 * Wraps one PaymentMean as a draggable list row. It binds the card into a CardItemViewHolder and
 * passes the edit callback down to each holder it creates.
 */
package dk.telvetro.scanandgo.kt.screen.card

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.lib.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class CardItem(val card: PaymentMean,
    private val editCardListener: (PaymentMean) -> Unit = {}
) : AbstractFlexibleItem<CardItemViewHolder>() {

    init {
        isDraggable = true
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: CardItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        holder.set(card)
    }

    override fun equals(other: Any?): Boolean {
        // A CardItem equals another CardItem with an equal card, and it also equals a bare
        // PaymentMean that equals its card. hashCode uses only the card so it stays consistent
        // with this.
        val otherCard: Any? = if (other is CardItem) other.card else other
        return this.card == otherCard
    }

    override fun hashCode(): Int {
        return this.card.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_card_item
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CardItemViewHolder {
        // The listener reaches the holder only here, at creation; binding passes just the card.
        return CardItemViewHolder(view, adapter, editCardListener = editCardListener)
    }
}
