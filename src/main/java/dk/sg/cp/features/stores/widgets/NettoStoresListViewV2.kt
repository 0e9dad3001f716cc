/*
 * Shows a vertical list of stores through a FlexibleAdapter, with a GPS settings row, a header row
 * and a footer row around the stores. The view hands its data, filter and GPS-toggle calls to its
 * nested Adapter, which rebuilds the whole item list on every change. The adapter also keeps an
 * unfiltered copy of the stores so a filter can always start again from the full list. Each item
 * picks its layout from the store's type, and its view holder binds the store and sends taps back
 * through the adapter's callbacks, which the view relays to its own onStoreSelected and
 * onGPSAction. Callers should use the view's setData, since only that call refreshes the copy that
 * filtering reads.
 */
package dk.sg.cp.features.stores.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.api.CPStore
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class NettoStoresListViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {


    var storesAdapter: Adapter = Adapter()

    var onStoreSelected: (offer: CPStore) -> Unit = { _ -> }
    var onGPSAction: (offer: CPStore) -> Unit = {}

    init {
        this.adapter = storesAdapter
        // The adapter's callbacks are lambdas that read the view's properties when they run, so a
        // later assignment to onStoreSelected or onGPSAction still takes effect.
        storesAdapter.onStoreSelected = { onStoreSelected.invoke(it) }
        storesAdapter.onGPSAction = { onGPSAction.invoke(it) }

        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }


    fun setData(offers: List<CPStore> = emptyList<CPStore>() ) {

        storesAdapter.setData(offers)
        // The copy is refreshed only here. Adapter.doFilter and resetFilter call Adapter.setData
        // directly, so a filtered result never replaces the full list.
        storesAdapter.newCopyList(offers)
    }

    fun setGPSAction(action: Boolean) {
        storesAdapter.setGPSAction(action)
    }

    fun resetFilter() {
        storesAdapter.resetFilter()
    }

    fun doFilter(text: String) {
        storesAdapter.doFilter(text)
    }

    class Adapter : FlexibleAdapter<StoresListItemViewV2>(null) {
        var onStoreSelected: (store: CPStore) -> Unit = { _ -> }
        var onGPSAction: (store: CPStore) -> Unit = {}

        /**
         * Holds the full store list that doFilter narrows and resetFilter restores.
         */
        private var copyList = mutableListOf<CPStore>()

        fun newCopyList(offers: List<CPStore> = emptyList<CPStore>()) {
            copyList.clear()
            copyList.addAll(offers)
        }

        /**
         * Remembered because setData rebuilds the GPS row from scratch, and the new row must show
         * the current toggle value.
         */
        var state: Boolean =  false

        fun setGPSAction(action: Boolean) {
            state = action
            // type 1 is the GPS settings row
            currentItems.firstOrNull { it.offer.type == CPStoresListView.GPS }?.let {  it.offer.checked = action }
            // After setData the GPS row sits at index 0, so this normally finds position 0 and
            // redraws only that row.
            val ind = currentItems.indexOfFirst { it.offer.type  == CPStoresListView.GPS }
                notifyItemChanged(ind)
        }

        /**
         * Builds the rows in this order: the GPS row, the header, each store in the given order,
         * then the footer. For example, 3 stores give 6 items, with the stores at positions 2 to
         * 4. An empty list still yields the three fixed rows.
         */
        fun setData(offers: List<CPStore> = emptyList<CPStore>()) {
            updateDataSet(mutableListOf())
            notifyDataSetChanged()
            var items = mutableListOf<StoresListItemViewV2>()
                    items.add(StoresListItemViewV2(CPStore("", "", type = CPStoresListView.GPS, checked = state))) // GPS settings item in [0] position
            items.add(StoresListItemViewV2(CPStore("", "", type = CPStoresListView.HEADER))) // header item in [1] position
                    items.addAll(offers.map { StoresListItemViewV2(it) })
            items.add(StoresListItemViewV2(CPStore("", "", type = CPStoresListView.FOOTHER))) // footer item

            updateDataSet(items)
            notifyDataSetChanged()
        }

        fun resetFilter() {

            updateDataSet(mutableListOf())
            notifyDataSetChanged()
            // Rebuilds the rows from copyList, so every store from the last view-level setData
            // shows again.
            setData(copyList)
        }


        fun doFilter(text: String) {

            updateDataSet(mutableListOf())
            notifyDataSetChanged()

            // Matches a case-insensitive substring of the name; for example, "net" keeps "Netto
            // Vest". Stores with a null name are dropped. Empty text keeps every store that has a
            // name.
            val list = copyList.filter { it.name?.contains(text, true) ?: false }

            setData(list)
        }


    }


    class StoresListItemViewV2(val offer: CPStore) :
            AbstractFlexibleItem<StoresListItemViewHolderV2>() {

        override fun bindViewHolder(
                adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
                holder: StoresListItemViewHolderV2,
                position: Int,
                payloads: MutableList<Any>
        ) {

            holder.set(offer)
        }

        override fun equals(other: Any?): Boolean {
            return this.offer == other
        }

        override fun hashCode(): Int {

            if (offer.id.isNullOrBlank())
                return offer.id?.hashCode() ?: 0

            return 1
        }

        override fun createViewHolder(
                view: View,
                adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
        ): StoresListItemViewHolderV2 {

            return StoresListItemViewHolderV2(view, adapter)
        }

        override fun getLayoutRes(): Int {

            // Any type other than the three fixed-row constants is drawn with the store row
            // layout.
            return when (offer.type) {
                CPStoresListView.GPS -> R.layout.fragment_nett_stores_list_gps_itemv2
                CPStoresListView.HEADER -> R.layout.fragment_nett_stores_list_header_item
                CPStoresListView.FOOTHER -> R.layout.fragment_nett_stores_list_foother_item
                else -> R.layout.fragment_nett_stores_list_selected_store_itemv2
            }
        }
    }

    class StoresListItemViewHolderV2 @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) :
            FlexibleViewHolder(view, adapter, sticky) {

        /**
         * These lookups run for every layout. set reads storeName and storeAddress only for store
         * rows, and gpsSwitch only for the GPS row.
         */
        val storeName = itemView.findViewById<TextView>(R.id.storeName)
        val storeAddress = itemView.findViewById<TextView>(R.id.storeAddress)
        val gpsSwitch = itemView.findViewById<ImageView>(R.id.gpsSwitch)

        fun set(coupon: CPStore) {

            when (coupon.type) {
                // GPS settings row
                CPStoresListView.GPS -> {

                    gpsSwitch.setImageResource(if (coupon.checked) R.drawable.toggle_on else R.drawable.toggle_off)

                    // The tap passes the bound CPStore to the adapter's onGPSAction. The icon
                    // changes only when setGPSAction later updates checked and redraws the row.
                    gpsSwitch.setOnClickListener {

                        (mAdapter as Adapter).onGPSAction.invoke(coupon)

                    }
                }

                // header row
                CPStoresListView.HEADER -> {
                }


                // footer row
                CPStoresListView.FOOTHER -> Unit

                else -> {

                    storeName.text = coupon.name
                    // A store with no address leaves the address text empty.
                    storeAddress.text = coupon.address?.fullAddress

                    // Tapping anywhere on a store row reports that store through the adapter's
                    // onStoreSelected.
                    itemView.setOnClickListener {
                        (mAdapter as Adapter).onStoreSelected.invoke(coupon)
                    }
                }
            }


        }
    }
}
