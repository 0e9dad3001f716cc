/*
 * Fills the catalog list, with a help header first when AppSettings.showHelpInCatalog is on, then
 * one item per page in input order.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import com.elrilix.sdk.api.models.PublicationPageV2

import dk.sg.cp.AppSettings

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class PagesAdapter : FlexibleAdapter<AbstractFlexibleItem<*>>(null) {
    /**
     * An empty page list still yields the header when the setting is on, and the whole data set is
     * replaced on each call.
     */
    fun setData(pages: List<PublicationPageV2>) {
        val items = mutableListOf<AbstractFlexibleItem<*>>()
        if (AppSettings.showHelpInCatalog) {
            items.add(PageItemTitleView())
        }
        items.addAll(pages.map { PageItemView(it) })
        updateDataSet(items)
    }
}
