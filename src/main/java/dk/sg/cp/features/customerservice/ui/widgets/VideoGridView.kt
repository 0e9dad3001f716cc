/*
 * Displays FAQVideoListItem entries in a two-column RecyclerView grid backed by a FlexibleAdapter.
 * The adapter keeps its own snapshot of everything appended since the last clear and rebuilds the
 * whole displayed list from it on every change. Tapping an item opens its link with an ACTION_VIEW
 * intent.
 */
package dk.sg.cp.features.customerservice.ui.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.features.customerservice.ui.FAQVideoListItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class VideoGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter = Adapter()
    var itemClickListener: (title: String, url: String) -> Unit = { _, _ -> }

    init {
        setAdapter(adapter)
        layoutManager = GridLayoutManager(context, 2)
        addItemDecoration(MarginItemDecoration())

        // The item is looked up by its adapter position at click time, and returning true reports
        // the click as handled.
        adapter.mItemClickListener = FlexibleAdapter.OnItemClickListener { view, position ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position)!!.item.link))
            ContextCompat.startActivity(context, intent, null)
            true
        }
    }

    fun clearData() = adapter.clearData()

    fun appendData(data: List<FAQVideoListItem> = emptyList()) = adapter.appendData(data)

    class Adapter() : FlexibleAdapter<FAQVideoListItemView>(null) {

        // The snapshot is the source of truth, and the displayed list is always rebuilt from it.
        private val dataSnapshot = mutableListOf<FAQVideoListItem>()

        fun clearData() {
            // The adapter's expanded-item tracking is cleared together with the snapshot, so the
            // following render starts from an empty list.
            expandedItems.clear()
            dataSnapshot.clear()
            renderList()
        }

        fun appendData(data: List<FAQVideoListItem> = emptyList()) {
            dataSnapshot.addAll(data)
            renderList()
        }

        private fun mapDataToViews(data: List<FAQVideoListItem> = emptyList()): List<FAQVideoListItemView> {
            return data.map { FAQVideoListItemView(it) }
        }

        // Every render wraps the entire snapshot again, so appending 3 items and then 2 rebuilds 3
        // views and then 5.
        private fun renderList() {
            val list = mutableListOf<FAQVideoListItemView>()
            with(list) {
                addAll(mapDataToViews(dataSnapshot))
            }
            // updateDataSet replaces the adapter's whole item list with the fresh wrappers.
            updateDataSet(list)
        }
    }

    class FAQVideoListItemView(val item: FAQVideoListItem) : AbstractFlexibleItem<FAQVideoListItemViewHolder>() {

        /**
         * Equality delegates to the wrapped item's own equals, so two wrappers around equal items
         * count as the same entry.
         */
        override fun equals(other: Any?) = other is FAQVideoListItemView && item == other.item

        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
            holder: FAQVideoListItemViewHolder,
            position: Int,
            payloads: MutableList<Any?>?
        ) {
            holder.set(item)
        }

        override fun hashCode(): Int {
            // The hash uses only the description, which stays consistent with equals because equal
            // items share a description; a null description hashes to 0.
            return item.description?.hashCode() ?: 0
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): FAQVideoListItemViewHolder {
            return FAQVideoListItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.view_zendesk_video_item
        }
    }

    class FAQVideoListItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        sticky: Boolean = false
    ) : FlexibleViewHolder(view, adapter, sticky) {

        val videoTitle: TextView = itemView.findViewById<TextView>(R.id.viewVideoTitle)

        fun set(item: FAQVideoListItem) {
            // The description is a raw line of article HTML, so it is parsed into styled text and
            // stripped of surrounding whitespace; an empty description shows a blank title.
            videoTitle.text = Html.fromHtml(item.description).trim()
        }

    }

    class MarginItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // These values are raw pixels, not dp; because each item gets 8 on every side,
            // neighbouring items end up 16 apart.
            outRect.top = 8
            outRect.left = 8
            outRect.right = 8
            outRect.bottom = 8
        }
    }
}
