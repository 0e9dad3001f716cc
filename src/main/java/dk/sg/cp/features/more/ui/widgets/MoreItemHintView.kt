/*
 * Defines a list item that shows one fixed string: the adapter inflates more_menu_hint_item,
 * createViewHolder wraps that view in a MoreItemHintViewHolder, and bindViewHolder pushes the text
 * into it.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class MoreItemHintView(val text:String): AbstractFlexibleItem<MoreItemHintViewHolder>() {
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MoreItemHintViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // A null holder means nothing is bound.
        holder?.set(text)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): MoreItemHintViewHolder {
        return MoreItemHintViewHolder(view, adapter)
    }

    /**
     * Equality rests on the text alone, so two hints with the same text compare equal; any other
     * type is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if(other is MoreItemHintView){
            return this.text == other.text
        }
        return false
    }

    override fun getLayoutRes(): Int  = R.layout.more_menu_hint_item
}
