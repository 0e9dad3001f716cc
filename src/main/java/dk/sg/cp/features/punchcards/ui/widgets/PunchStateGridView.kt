/*
 * Draws a punch card's progress as a grid of punch icons, with one cell per required punch, filled
 * for collected punches, plus an optional trailing gift cell. Callers set punchesCollected,
 * punchesRequired, punchStateGiftVisible and spanCount, then call render. render reattaches the
 * adapter and a GridLayoutManager and rebuilds the cell list. The nested Adapter keeps the
 * PunchViewType values as a snapshot and maps them to PunchItemView items on every change, and
 * each item's holder picks the drawable for its type.
 */
package dk.sg.cp.features.punchcards.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.imageResource

class PunchStateGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter = Adapter()

    /**
     * These four properties are read only by render, so changes to them show only after the next
     * render call.
     */
    var punchesCollected: Int = 0
    var punchesRequired: Int = 5
    var punchStateGiftVisible: Boolean = false
    var spanCount: Int = 5

    fun render() {
        setAdapter(adapter)
        this.layoutManager = GridLayoutManager(context, spanCount)

        adapter.clearData()

        // Covers cells 1 to punchesRequired. With 5 required and 2 collected this gives ACTIVE,
        // ACTIVE, INACTIVE, INACTIVE, INACTIVE. A required count of 0 or less yields no cells, and
        // a collected count above the required count makes every cell ACTIVE.
        val data = (1..punchesRequired).map { count ->
            if (count <= punchesCollected) PunchViewType.ACTIVE else PunchViewType.INACTIVE
        }.toMutableList()

        // The gift cell is appended only when punchStateGiftVisible is false and
        // BrandingUtil.isShowLangPicker is false. In the example above it becomes a sixth cell,
        // which wraps to a second row with the default span count of 5.
        if (!punchStateGiftVisible && !BrandingUtil.isShowLangPicker) {
            data.add(PunchViewType.GIFT)
        }

        adapter.appendData(data)
    }


    class Adapter : FlexibleAdapter<PunchItemView>(null) {

        /**
         * Accumulates types between clearData and appendData; renderList pushes the whole snapshot
         * to the list on every change.
         */
        private val dataSnapshot = mutableListOf<PunchViewType>()

        /**
         * Pushes an empty list right away, so each render updates the adapter twice: once empty,
         * then once with the new cells.
         */
        fun clearData() {
            dataSnapshot.clear()
            renderList()
        }

        fun appendData(data: List<PunchViewType> = emptyList()) {
            dataSnapshot.addAll(data)
            renderList()
        }

        private fun mapDataToViews(data: List<PunchViewType> = emptyList()): List<PunchItemView> {
            return data.map { PunchItemView(it) }
        }

        private fun renderList() {
            val items = mutableListOf<PunchItemView>()
            items.addAll(mapDataToViews(dataSnapshot))
            updateDataSet(items)
        }
    }

    class PunchItemView(val item: PunchViewType) : AbstractFlexibleItem<PunchItemViewHolder>() {

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>,
            holder: PunchItemViewHolder,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            holder.set(item)
        }

        override fun equals(other: Any?): Boolean {
            return this.item == other
        }

        /**
         * Hashes by the enum value, so every cell of the same type shares a hash.
         */
        override fun hashCode(): Int {
            return item.hashCode()
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<*>>
        ): PunchItemViewHolder {
            return PunchItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.punch_item
        }

    }

    class PunchItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        val punchImage = itemView.findViewById<ImageView>(R.id.punchImage)

        /**
         * Each type maps to a fixed drawable, and the gift cell always uses the gray gift icon.
         */
        fun set(item: PunchViewType) {
            when (item) {
                PunchViewType.ACTIVE -> {
                    punchImage.imageResource = R.drawable.ic_punch_active
                }
                PunchViewType.INACTIVE -> {
                    punchImage.imageResource = R.drawable.ic_punch_inactive
                }
                PunchViewType.GIFT -> {
                    punchImage.imageResource = R.drawable.ic_punch_card_gift_gray
                }
            }
        }
    }

    enum class PunchViewType {
        ACTIVE,
        INACTIVE,
        GIFT
    }
}
