/*
 * Shows stores in a vertical RecyclerView through StoresAdapter. setData keeps the list,
 * optionally sorted by name, and sortStores then orders it by distance from location and gives the
 * adapter either the first two stores or all of them. The kept selection is reapplied to the
 * adapter after every pass.
 */
package dk.telvetro.scanandgo.kt.screen.store

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.api.salinggroup.Store

class StoresList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null)

    val storesAdapter = StoresAdapter()

    /**
     * Each assignment resorts by distance and refreshes the adapter, even when setData was given
     * resortInternally = false.
     */
    var location: Location? = null
        set(value) {
            field = value
            sortStores(true)
        }
    var clickListener: ((Store) -> Unit) = {}
    var stores: List<Store> = emptyList()
    private var showAll = false
        private set
    var userSelectedStore: Store? = null

    init {
        setAdapter(storesAdapter)
        storesAdapter.clickListener = { clickListener(it) }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setHasFixedSize(true)
    }

    /**
     * Fewer than three stores sets showAll, which then stays set for later calls. The selection
     * becomes the first store the adapter held before this call.
     */
    fun setData(stores: List<Store>, resortInternally: Boolean) {
        this.stores = if (resortInternally) {
            stores.sortedBy { it.name }
        } else {
            stores
        }.toMutableList()
        if (this.stores.count() < 3) {
            showAll = true
        }
        userSelectedStore = storesAdapter.stores.firstOrNull()
        sortStores(resortInternally)
    }

    private fun sortStores(resortInternally: Boolean = false) {
        // sortedBy is stable, so stores that share Float.MAX_VALUE keep their earlier order, for
        // example the name order from setData.
        if (resortInternally) {
            val userLocation = location
            // Stores without usable coordinates, or when no location is known, go last
            stores = stores.sortedBy { store ->
                store.coordinates?.let {
                    if (it.size >= 2 && userLocation != null) {
                        Location("web").apply {
                            // The first coordinate is read as longitude and the second as
                            // latitude.
                            longitude = it[0]
                            latitude = it[1]
                        }.run {
                            userLocation.distanceTo(this)
                        }
                    } else {
                        Float.MAX_VALUE
                    }
                } ?: Float.MAX_VALUE
            }
        }
        // For example, five stores with showAll false give the adapter only stores 0 and 1, as a
        // sublist of a fresh copy.
        if (!showAll && stores.size > 2) {
            storesAdapter.setData(stores.toMutableList().subList(0, 2))
        } else {
            storesAdapter.setData(stores.toMutableList())
        }
        userSelectedStore?.let { setSelectedStore(it) }
    }

    fun showAllStores(resortInternally: Boolean) {
        showAll = true
        sortStores(resortInternally)
    }

    fun setSelectedStore(store: Store) {
        userSelectedStore = store
        storesAdapter.selectStore(store)
    }
}
