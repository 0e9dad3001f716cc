/*
 * Builds the flat item list for the more menu. It holds a header row, category rows, menu rows,
 * optional hint rows and a trailing spacer. The header row reads backListener from this adapter.
 */
package dk.sg.cp.features.more.ui.widgets

import dk.sg.cp.api.CPMenuItem
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.sdk.SAGSDKWrapper
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class MoreAdapter : FlexibleAdapter<AbstractFlexibleItem<*>>(null) {
    var onItemClickListener: (CPMenuItem) -> Unit = {}

    var backListener: () -> Unit = {}

    // Groups the items under category headers; the last item of each group is flagged as last.
    fun setData(data: List<CPMenuItem>) {
        val categories = data.map {
            it.category
        }.distinct()
        // Capacity covers one row per item, one per distinct category, plus the header and the
        // trailing spacer.
        val items = ArrayList<AbstractFlexibleItem<*>>(data.size + categories.size + 2)
        val headerView = MoreItemHeaderView()
        items.add(headerView)
        // Starting from "" means the first visible item opens a group unless its category is
        // itself "".
        var category = ""
        data.forEach {
            // Hidden items are skipped entirely and do not change the category being tracked.
            if (!SAGSDKWrapper.hideInMoreMenu(it)) {
                if (category != it.category) {
                    (items.lastOrNull() as? MoreItemView)?.last = true
                    // With the language picker shown, a profileDelete item that starts a group
                    // gets a spacer instead of a header. category is not updated, so the next item
                    // of that category starts a group again.
                    if(it.linkKey == "profileDelete" && BrandingUtil.isShowLangPicker){
                        items.add(MoreItemEmptyView())
                    }else {
                        items.add(MoreItemCategoryView(it.category))
                        category = it.category
                    }
                }
                items.add(MoreItemView(it))
                // A hint row follows memberBarcode and profileDelete rows only when the hint is
                // not blank. If a hint row ends a group, the later last-flag casts fail and no row
                // is flagged.
                if (it.linkKey in listOf("memberBarcode", "profileDelete")){
                    if (!it.hint.isNullOrBlank()){
                        items.add(MoreItemHintView(it.hint!!))
                    }
                }
                // If the final data item is hidden, this never runs, and the last visible row
                // stays unflagged.
                if (it == data.last()) {
                    (items.lastOrNull() as? MoreItemView)?.last = true
                }
            }
        }
        items.add(MoreItemEmptyView())
        updateDataSet(items)
    }
}
