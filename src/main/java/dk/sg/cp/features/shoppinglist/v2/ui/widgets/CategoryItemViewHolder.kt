/*
 * Holds the name view of a category row and fills it from a CPShoppingListCategory on bind. When
 * BrandingUtil.isShowClubs is true, the name gets the category background color; the color is only
 * set here and never cleared.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class CategoryItemViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

    /**
     * Looked up once at construction, so the layout must contain a TextView with id name, or
     * findViewById returns null and the non-null property fails.
     */
    private val name: TextView = itemView.findViewById(R.id.name)

    fun set(category: CPShoppingListCategory) {
        name.text = category.categoryname
        if (BrandingUtil.isShowClubs) {
            name.setBackgroundColor(ContextCompat.getColor(contentView.context, R.color.shopping_list_category_item_color))
        }
    }
}
