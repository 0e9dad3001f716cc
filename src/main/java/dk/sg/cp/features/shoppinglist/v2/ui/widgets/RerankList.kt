/*
 * RecyclerView that creates its own RerankAdapter and shows rows in a vertical list with
 * long-press dragging on, so callers only hand categories to setData.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.data.CPShoppingListCategory

class RerankList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    private val adapter = RerankAdapter()

    init {
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A long press starts a drag, and each resulting move makes the adapter save the new
        // order.
        adapter.setLongPressDragEnabled(true)
    }

    fun setData(data: List<CPShoppingListCategory>) {
        adapter.setData(data)
    }

}
