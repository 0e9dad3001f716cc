/*
 * Shows catalog pages as a two-column RecyclerView grid. setData hands the pages to a
 * PagesAdapter, and a tap on any cell is forwarded to itemClickListener as the adapter position.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.sdk.api.models.PublicationPageV2
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.helpers.SpacesItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter

class CatalogPagesGridView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : RecyclerView(context, attrs, defStyleAttr) {

    private val adapter: PagesAdapter = PagesAdapter()
    var itemClickListener: (Int) -> Unit = {}

    init {
        setAdapter(adapter)
        // The adapter listener reads itemClickListener at click time, so a listener assigned after
        // construction still takes effect; returning true marks the click as handled.
        adapter.mItemClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
            itemClickListener(position)
            true
        }

        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // When help is shown, position 0 spans both columns as a full-width row and every
                // other position takes one column, so positions 1 and 2 share the next row.
                return if (position == 0 && AppSettings.showHelpInCatalog) 2 else 1
            }
        }
        setLayoutManager(layoutManager)

        addItemDecoration(SpacesItemDecoration(resources.getDimensionPixelSize(R.dimen.catalog_grid_space)))
    }

    fun setData(pages: List<PublicationPageV2>) {
        adapter.setData(pages)
    }
}
