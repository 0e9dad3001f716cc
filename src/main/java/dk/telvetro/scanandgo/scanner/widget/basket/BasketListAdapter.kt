/*
 * Holds the basket list's callback slots, each a no-op until an owner assigns it, and a flag whose
 * setter collapses every expanded row, turns swipe-to-delete on or off and rebinds the whole list.
 */
package dk.telvetro.scanandgo.scanner.widget.basket

import android.os.Handler
import dk.telvetro.scanandgo.scanner.model.ScanItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class BasketListAdapter : FlexibleAdapter<AbstractFlexibleItem<*>>(null, null, true) {

    val handler = Handler()

    var updateItemQtyListener: (ScanItem, Int) -> Unit = { _, _ -> }
    var deleteItemListener: (ScanItem, Int) -> Unit = { _, _ -> }
    var clearEntireCartListener: () -> Unit = { }
    var expandItemListener: (ScanItem, Boolean) -> Unit = { _, _ -> }
    var changeItemPriceListener: (ScanItem) -> Unit = { }

    /**
     * The setter runs on every assignment, even when the value is unchanged, so each write costs a
     * collapse and a full rebind.
     */
    var isItemManagementEnabled = true
        set(value) {
            field = value

            /** Collapse the current products */
            collapseAll()

            /** Enable or disable swipe to delete */
            setSwipeEnabled(value)

            /** Update the dataset */
            notifyDataSetChanged()
        }
}
