/*
 * The view holder for a category header row. The row's root view must be a TextView, because set
 * casts itemView to one and throws ClassCastException otherwise.
 */
package dk.sg.cp.features.profile.ui.widgets

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.helpers.BrandingUtil

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SagSettingItemCategoryViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

    fun set(text: String) {
        (itemView as TextView).text = text
        // On every bind, stores the current Boolean value of isShowLangPicker as the view's tag.
        itemView.tag = BrandingUtil.isShowLangPicker
    }
}
