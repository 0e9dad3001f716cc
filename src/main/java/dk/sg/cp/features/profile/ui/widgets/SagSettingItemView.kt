/*
 * Wraps a SagSettingItem as a FlexibleAdapter row. The last flag selects a separate layout and is
 * also read by SagBgDecorator and SagDelimeterDecorator to mark the closing row.
 */
package dk.sg.cp.features.profile.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class SagSettingItemView(val menuItem: SagSettingItem) : AbstractFlexibleItem<SagSettingItemViewHolder>() {

    /**
     * Set this before the adapter requests the layout, because getLayoutRes reads it to choose
     * sag_menu_item_last.
     */
    var last = false

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: SagSettingItemViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.set(menuItem)

    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) = SagSettingItemViewHolder(view!!, adapter!!)

    override fun getLayoutRes() = if (last) R.layout.sag_menu_item_last else R.layout.sag_menu_item

    /**
     * Equality compares only the wrapped data-class item, by its id and label, and ignores last.
     */
    override fun equals(other: Any?): Boolean {
        return other is SagSettingItemView && menuItem == other.menuItem
    }
}
