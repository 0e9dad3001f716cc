/*
 * Shows facet filters in a two-column vertical grid spaced by the delimiter height dimension. It
 * forwards the adapter's delayed selection list through its own onChange. Callers supply facets
 * with setData and listen on onChange.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.helpers.SpacesItemDecoration

class FilterListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter = FilterAdapter()

    var onChange: (List<FacetInfo>) -> Unit = {}

    init {
        setAdapter(adapter)
        // The lambda reads this view's onChange each time it fires, so a listener assigned after
        // construction still receives updates.
        adapter.onChange = {
            onChange(it)
        }
        setLayoutManager(GridLayoutManager(context, 2, RecyclerView.VERTICAL, false))
        val spacing = resources.getDimensionPixelSize(R.dimen.delimeter_height)
        addItemDecoration(SpacesItemDecoration(spacing))
    }

    fun setData(data: List<FacetInfo>) {
        adapter.setData(data)
    }
}
