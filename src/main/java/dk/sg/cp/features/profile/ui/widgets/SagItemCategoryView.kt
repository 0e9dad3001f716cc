/*
 * A FlexibleAdapter item that shows a category title using the sag_profile_title layout. Binding
 * passes the stored text to SagSettingItemCategoryViewHolder.
 */
package dk.sg.cp.features.profile.ui.widgets

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class SagItemCategoryView(val text: String) : AbstractFlexibleItem<SagSettingItemCategoryViewHolder>() {

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: SagSettingItemCategoryViewHolder?, position: Int, payloads: MutableList<Any?>?) {
        holder?.set(text)
    }

    /**
     * The non-null assertions throw if the adapter passes a null view or a null adapter.
     */
    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) = SagSettingItemCategoryViewHolder(view!!, adapter!!)

    /**
     * Two headers are equal whenever their titles match, regardless of instance.
     */
    override fun equals(other: Any?): Boolean {
        return other is SagItemCategoryView && text == other.text
    }

    override fun getLayoutRes() = R.layout.sag_profile_title
}
