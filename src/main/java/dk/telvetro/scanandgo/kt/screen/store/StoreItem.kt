/*
 * Wraps a Store as a FlexibleAdapter row with the view_store_item layout and binds it through
 * StoreItemViewHolder, passing selectedStore so the row can be highlighted. Equality and hashCode
 * depend only on store, so items for the same store are equal whatever their selection.
 */
package dk.telvetro.scanandgo.kt.screen.store

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.api.salinggroup.Store
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class StoreItem(
  val store: Store,
  val selectedStore: Store? = null
) : AbstractFlexibleItem<StoreItemViewHolder>() {

  override fun bindViewHolder(
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
    holder: StoreItemViewHolder,
    position: Int,
    payloads: MutableList<Any>?
  ) {
    holder.set(store, selectedStore)
  }

  override fun equals(other: Any?): Boolean {
    // Another StoreItem is compared by its store, and any other object is compared directly with
    // store.
    return store == if (other is StoreItem) other.store else other
  }

  override fun createViewHolder(
    view: View,
    adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
  ): StoreItemViewHolder {
    return StoreItemViewHolder(view, adapter)
  }

  override fun getLayoutRes(): Int = R.layout.view_store_item

  override fun hashCode(): Int {
    return store.hashCode()
  }
}
