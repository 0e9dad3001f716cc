/*
 * Binds a facet row by showing its value and mirroring its selected flag on the checkbox. It
 * writes user toggles back into the same FacetInfo object, then asks the owning FilterAdapter to
 * run its delayed listener. Both the row container and the checkbox can change the selection.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.api.algolia.FacetInfo

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class FilterViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {
    private val name: TextView = itemView.findViewById(R.id.name)
    private val cb: CheckBox = itemView.findViewById(R.id.cb)
    private val container: View = itemView.findViewById(R.id.container)

    fun set(facetInfo: FacetInfo) {
        name.text = facetInfo.value

        updateCheckboxState(facetInfo)

        // Tapping the container flips selected and then syncs the checkbox. That sync can also
        // fire the checked-change listener below, which writes the same value, and runListener's
        // delay folds the two calls into one. The cast means this holder only works inside a
        // FilterAdapter.
        container.onClick {
            facetInfo.selected = !facetInfo.selected
            updateCheckboxState(facetInfo)
            (mAdapter as FilterAdapter).runListener()
        }
        cb.onCheckedChange { _, isChecked ->
            facetInfo.selected = isChecked
            (mAdapter as FilterAdapter).runListener()
        }
    }

    private fun updateCheckboxState(facetInfo: FacetInfo) {
        cb.isChecked = facetInfo.selected
    }
}
