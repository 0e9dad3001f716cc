/*
 * Holds the row view for a hint item; set casts itemView straight to TextView, so the inflated
 * layout's root must be a TextView or set throws a ClassCastException.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MoreItemHintViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false): FlexibleViewHolder(view, adapter, sticky) {

    fun set(text: String){
        val view = itemView as TextView
        view.text = text
    }
}
