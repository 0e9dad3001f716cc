/*
 * Builds the header item for the catalog page list, using the first-time message layout. When
 * BrandingUtil.isWeblateScreen is set, binding replaces the help text with the translation for key
 * S70_Page_Help. It shares PageItemViewHolder with the page items, and every instance is equal to
 * every other, so the adapter treats it as one item.
 */
package dk.sg.cp.features.catalogs.ui.widgets

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class PageItemTitleView : AbstractFlexibleItem<PageItemViewHolder>() {
    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): PageItemViewHolder =
        PageItemViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: PageItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        // When the flag is off, the text stays as the layout inflates it, and nothing is reset on
        // rebind.
        if (BrandingUtil.isWeblateScreen) {
            holder.itemView.findViewById<TextView>(R.id.tvHelpMessage).apply {
                setSimpleTranslation("S70_Page_Help")
            }
        }
    }

    /**
     * Because all instances are equal, the new header that PagesAdapter.setData creates on each
     * call matches the old one.
     */
    override fun equals(other: Any?): Boolean {
        return other is PageItemTitleView
    }

    /**
     * A class-based hash agrees with equals, since equal instances share one class.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_catalog_first_time_message
    }

}
