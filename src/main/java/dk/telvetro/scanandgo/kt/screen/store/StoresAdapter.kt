/*
 * Shows a list of stores, forwards a row tap to clickListener as the matching Store, and rebuilds
 * every row whenever the data or the selection changes.
 */
package dk.telvetro.scanandgo.kt.screen.store

import android.view.View
import dk.telvetro.scanandgo.api.salinggroup.Store
import eu.davidea.flexibleadapter.FlexibleAdapter

class StoresAdapter : FlexibleAdapter<StoreItem>(null) {
  var clickListener: (Store) -> Unit = {}

  var stores: List<Store> = emptyList()

  init {
    addListener(this)

    addListener(object : FlexibleAdapter.OnItemClickListener {
      override fun onItemClick(view: View?, position: Int): Boolean {
        // Position indexes stores directly, which lines up with the rows because both are built
        // from the same list in the same order.
        clickListener(stores[position])
        return false
      }
    })
  }

  fun selectStore(store : Store) {
    // Every row is rebuilt with the new selection; stores itself is unchanged.
    updateDataSet(stores.map { StoreItem(it, store) })
  }

  fun setData(stores: List<Store>) {
    val firstStore = stores.firstOrNull()
    this.stores = stores
    // The first store starts out as the selection.
    updateDataSet(stores.map { StoreItem(it, firstStore) })
  }
}
