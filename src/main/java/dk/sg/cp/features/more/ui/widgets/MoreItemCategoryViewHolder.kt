/*
 * Holds a category or spacer row. It expects its root view to be a TextView.
 */
package dk.sg.cp.features.more.ui.widgets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MoreItemCategoryViewHolder @JvmOverloads constructor(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    sticky: Boolean = false
) :
    FlexibleViewHolder(view, adapter, sticky) {

    fun set(text: String) {
        (itemView as TextView).text = text
        // The tag carries the language-picker flag along with the view, set again on every bind.
        itemView.tag = BrandingUtil.isShowLangPicker
    }
}
