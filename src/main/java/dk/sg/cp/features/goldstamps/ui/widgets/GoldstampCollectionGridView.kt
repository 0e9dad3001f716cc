/*
 * Draws a stamp card as a grid of stamp icons, filled ones for collected stamps and empty ones for
 * the rest. Callers set stampsCollected, stampsRequired and spanCount, then call render. render
 * builds one ACTIVE or INACTIVE value per required stamp and hands the list to the nested Adapter.
 * The Adapter keeps its own copy, wraps each value in a StampItemView and pushes the whole list to
 * the FlexibleAdapter. Each item binds a StampItemViewHolder, which picks the drawable.
 */
package dk.sg.cp.features.goldstamps.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.imageResource

class GoldstampCollectionGridView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) :
        RecyclerView(context, attrs, defStyle) {
    enum class StampViewType {
        ACTIVE,
        INACTIVE
    }

    /**
     * Changing these three fields has no visible effect until render is called again.
     */
    var stampsCollected: Int = 0
    var stampsRequired: Int = 20
    /**
     * Number of columns. With the defaults of 20 stamps and 10 columns, the grid has two rows.
     */
    var spanCount: Int = 10

    private val adapter: Adapter = Adapter()

    /**
     * Safe to call repeatedly. Each call reattaches the adapter, creates a new layout manager with
     * the current spanCount and rebuilds all items.
     */
    fun render() {
        setAdapter(this.adapter)
        this.layoutManager = GridLayoutManager(context, spanCount)
        // Clears the previous contents so that appendData below does not add to them.
        this.adapter.clearData()

        val data = mutableListOf<StampViewType>()

        // With stampsRequired = 20 and stampsCollected = 7, this gives 7 ACTIVE then 13 INACTIVE.
        // If collected is at least required, all stamps are active. If required is 0 or less, the
        // grid is empty.
        for (i in 1..stampsRequired) {
            data.add(if (i <= stampsCollected) StampViewType.ACTIVE else StampViewType.INACTIVE)
        }

        this.adapter.appendData(data)
    }

    /**
     * Starts with no items. All content comes from dataSnapshot.
     */
    class Adapter : eu.davidea.flexibleadapter.FlexibleAdapter<StampItemView>(null) {
        private val dataSnapshot: MutableList<StampViewType> = mutableListOf()

        fun clearData() {
            dataSnapshot.clear()
            renderList()
        }

        fun appendData(data: List<StampViewType> = listOf()) {
            dataSnapshot.addAll(data)
            renderList()
        }

        private fun mapDataToViews(data: List<StampViewType> = listOf()): List<StampItemView> {
            return data.map { StampItemView(it) }
        }

        /**
         * Rebuilds the full item list from the snapshot on each change, so clearing and appending
         * during render each push one update.
         */
        private fun renderList() {
            val list = mutableListOf<StampItemView>()
            list.addAll(mapDataToViews(dataSnapshot))
            updateDataSet(list)
        }
    }

    class StampItemViewHolder @JvmOverloads constructor(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            stickyHeader: Boolean = false
    ) : FlexibleViewHolder(view, adapter, stickyHeader) {
        /**
         * Looked up once per holder in the stamp_item layout that StampItemView inflates.
         */
        val stampImage = itemView.findViewById<android.widget.ImageView>(R.id.stampImage)

        fun set(item: StampViewType) {
            when (item) {
                StampViewType.ACTIVE -> stampImage.imageResource = R.drawable.ic_stamp_active
                StampViewType.INACTIVE -> stampImage.imageResource = R.drawable.ic_stamp_inactive
            }
        }
    }

    class StampItemView(val item: StampViewType) :
            AbstractFlexibleItem<StampItemViewHolder>() {
        override fun bindViewHolder(
                adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                holder: StampItemViewHolder,
                position: Int,
                payloads: MutableList<Any>?
        ) {
            holder.set(item)
        }

        override fun equals(other: Any?): Boolean {
            return item == other
        }

        override fun hashCode(): Int {
            return item.hashCode()
        }

        override fun createViewHolder(
                view: View,
                adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): StampItemViewHolder {
            return StampItemViewHolder(view, adapter)
        }

        /**
         * Each cell inflates this layout, which must contain the stampImage view the holder looks
         * up.
         */
        override fun getLayoutRes(): Int {
            return R.layout.stamp_item
        }
    }
}
