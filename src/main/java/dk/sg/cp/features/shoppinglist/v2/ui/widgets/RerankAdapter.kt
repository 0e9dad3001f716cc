/*
 * Shows shopping-list categories as draggable rows and remembers the order the user drags them
 * into. setData sorts incoming categories by their own order field, or by the id list saved in
 * AppSettings.categoriesOrder once one exists. Each drag move rewrites that saved list from the
 * current rows and logs an analytics event, so the next setData call restores the dragged order.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.helpers.EventLogger
import eu.davidea.flexibleadapter.FlexibleAdapter

class RerankAdapter : FlexibleAdapter<RerankView>(null, null, true) {

    init {
        addListener(object : OnItemMoveListener {
            override fun shouldMoveItem(fromPosition: Int, toPosition: Int): Boolean = true

            override fun onItemMove(fromPosition: Int, toPosition: Int) {
                updateOrder()
                sendMoveEvent()
            }

            override fun onActionStateChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

            }
        })
    }

    fun setData(data: List<CPShoppingListCategory>) {
        val order = AppSettings.categoriesOrder
        if (order.isEmpty()) {
            updateDataSet(data.sortedBy { it.order }.map { RerankView(it) })
        } else {
            val orderMap = order.mapIndexed { index, s -> s to index }.toMap()
            // Ids missing from the saved list get a null key, and sortedBy puts nulls first, so
            // new categories show at the top; e.g. saved [b, a] with data [a, b, c] gives c, b, a.
            updateDataSet(data.sortedBy { orderMap[it.id] }.map { RerankView(it) })
        }
    }

    fun updateOrder() {
        val list = mutableListOf<String>()
        for (i in 0 until itemCount) {
            list.add(getItem(i)!!.category.id)
        }
        AppSettings.categoriesOrder = list
    }

    fun sendMoveEvent() {
        EventLogger.logFirebaseAnalyticsEventMap(
            "change_sorting",
            mutableMapOf("sorting_value" to "category position changed")
        )
    }

}
