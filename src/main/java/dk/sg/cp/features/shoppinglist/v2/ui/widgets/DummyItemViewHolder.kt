/*
 * Wraps the placeholder row's view for FlexibleAdapter; set has an empty body, so binding leaves
 * the inflated layout as it is.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class DummyItemViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    fun set() {
    }
}
