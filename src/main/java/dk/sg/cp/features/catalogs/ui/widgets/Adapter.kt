/*
 * Wraps each publication in a CatalogItemView and hands the whole list to the adapter.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import com.elrilix.sdk.api.models.PublicationV2

import eu.davidea.flexibleadapter.FlexibleAdapter

class Adapter : FlexibleAdapter<CatalogItemView>(null) {
    fun setData(catalogs: List<PublicationV2>) {
        updateDataSet(catalogs.map { CatalogItemView(it) })
    }
}
