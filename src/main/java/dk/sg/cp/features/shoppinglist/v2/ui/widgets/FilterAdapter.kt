/*
 * Feeds facet filters into a FlexibleAdapter and reports selection changes after a delay. setData
 * keeps the facet list and rebuilds FilterView items from it. runListener delays onChange by 250
 * ms.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.os.Handler

import dk.sg.cp.api.algolia.FacetInfo

import eu.davidea.flexibleadapter.FlexibleAdapter

class FilterAdapter : FlexibleAdapter<FilterView>(null, null, false) {

    private var items: List<FacetInfo> = emptyList()
    private var handler: Handler = Handler()
    var onChange: (List<FacetInfo>) -> Unit = {}

    fun setData(data: List<FacetInfo>) {
        items = data
        updateDataSet(data.map { FilterView(it) })
    }

    fun runListener() {
        // Clearing pending callbacks first means a burst of toggles within 250 ms yields one
        // onChange, carrying the list as it stands when it fires.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            onChange(items)
        }, 250L)
    }
}
