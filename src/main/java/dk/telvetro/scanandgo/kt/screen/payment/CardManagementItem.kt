/*
 * Supplies a card management row for the same kind of list as CardItem, with its own layout and a
 * holder that only underlines the row's text.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class CardManagementItem() : AbstractFlexibleItem<CardManagementItemViewHolder>() {

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: CardManagementItemViewHolder, position: Int,
        payloads: MutableList<Any?>?
    ) {
        holder.set()
    }

    override fun equals(other: Any?): Boolean {
        // Every CardManagementItem equals every other, and hashCode returns the constant -1 to
        // match, so any two instances count as the same list item.
        return other is CardManagementItem
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): CardManagementItemViewHolder {
        return CardManagementItemViewHolder(view, adapter)
    }

    override fun getItemViewType(): Int {
        // Type 1 keeps its holders apart from CardItem's type 0.
        return 1
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_card_management_item
    }

    override fun hashCode(): Int {
        return -1
    }
}
