/*
 * Finds the row's views once when the holder is created, then set fills in the store name and
 * address and picks the selected or normal background.
 */
package dk.telvetro.scanandgo.kt.screen.store

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.api.salinggroup.Store
import dk.telvetro.scanandgo.lib.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class StoreItemViewHolder @JvmOverloads constructor(
  view: View,
  adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
  sticky: Boolean = false
) : FlexibleViewHolder(view, adapter, sticky) {

  val rootView = itemView.findViewById<View>(R.id.store_picker_item_root)
  val nameView = itemView.findViewById<TextView>(R.id.name)
  val addressView = itemView.findViewById<TextView>(R.id.address)

  fun set(store: Store, selectedStore: Store?) {
    // Selection is decided by matching id, not by object equality.
    rootView.setBackgroundResource(
      if (store.id == selectedStore?.id) R.drawable.bg_sag_store_picker_item_selected
      else R.drawable.bg_sag_store_picker_item_normal
    )
    nameView.text = store.name
    // A street of "Street 1", zip 1000 and city Town display as "Street 1, 1000 Town".
    addressView.text =
      "${store.address.street}, ${store.address.zip} ${store.address.city}"
  }
}
