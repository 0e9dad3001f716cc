/*
 * Wraps one PaymentMean as a selectable FlexibleAdapter row, inflating view_card_item_payment and
 * passing the card to CardItemViewHolder.set on each bind.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class CardItem(val card: PaymentMean) : AbstractFlexibleItem<CardItemViewHolder>() {

    init {
        // Lets the adapter keep this row's position in selectedPositions, which CardItemViewHolder
        // reads to style it.
        isSelectable = true
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: CardItemViewHolder, position: Int,
        payloads: MutableList<Any?>?
    ) {
        holder.set(card)
    }

    /**
     * Equality and hashCode both come from card alone, so items wrapping equal cards count as one
     * list item.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CardItem) {
            card == other.card
        } else {
            card == other
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CardItemViewHolder {
        return CardItemViewHolder(view, adapter)
    }

    override fun getItemViewType(): Int {
        // Type 0 keeps these holders apart from CardManagementItem's type 1.
        return 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_card_item_payment
    }

    override fun hashCode(): Int {
        return card.hashCode()
    }
}
