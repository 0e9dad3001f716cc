/*
 * Shows a vertical list of stores led by a GPS toggle row, an optional current-store row and a
 * header, and passes taps out through callbacks. CPStoresListView owns one Adapter and routes the
 * adapter's three callbacks to its own, so a host assigns handlers on the view only. setData loads
 * the adapter's lookup list first, then builds the rows, then stores the list that filtering
 * searches; doFilter and resetFilter rebuild the rows from that stored list. Each row wraps a
 * CPStore whose type picks its layout, and the view holder binds by that type and reads the
 * adapter's callbacks when tapped. StoreBgDecorator draws grouped backgrounds from each row's
 * first, last and middle flags.
 */
package dk.sg.cp.features.stores.widgets

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.api.CPStore
import dk.sg.cp.components.BgDecorator
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.imageResource

class CPStoresListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Host-assigned handlers that start as no-ops, so a tap before any assignment does nothing.
     */
    var onStoreSelected: (CPStore) -> Unit = { }
    var onDefaultStoreSelected: (CPStore) -> Unit = { }
    var onGPSAction: (CPStore) -> Unit = { }
    var storesAdapter: Adapter = Adapter()

    init {
        adapter = storesAdapter
        // The lambda reads the view's property on every call, so a handler assigned after
        // construction still receives the adapter's taps.
        storesAdapter.onStoreSelected = {
            onStoreSelected.invoke(it)
        }
        storesAdapter.onDefaultStoreSelected = {
            onDefaultStoreSelected.invoke(it)
        }
        storesAdapter.onGPSAction = {
            onGPSAction.invoke(it)
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The grouped-background decoration is added only when BrandingUtil.isShowLangPicker is
        // true.
        if (BrandingUtil.isShowLangPicker) {
            addItemDecoration(StoreBgDecorator())
        }
    }

    /**
     * Order matters: newInitialList must run before Adapter.setData, which looks up
     * selectedStoreId in that list to add the current-store row. The filter source mirrors what is
     * shown: with hasGps true and no offers, allStores is displayed, so filtering searches
     * allStores.
     */
    fun setData(offers: List<CPStore> = emptyList(), allStores: List<CPStore> = emptyList(), hasGps: Boolean = false, selectedStoreId: String) {
        storesAdapter.hasGps = hasGps
        storesAdapter.newInitialList(allStores)
        storesAdapter.setData(offers, allStores, selectedStoreId)
        storesAdapter.newCopyList(if (hasGps && offers.isEmpty()) allStores else offers)
    }

    fun setGPSAction(action: Boolean) {
        storesAdapter.setGPSAction(action)
    }

    fun setShowGpsShortText(value: Boolean) {
        storesAdapter.showGpsShortText = value
    }

    fun resetFilter() {
        storesAdapter.resetFilter()
    }

    fun doFilter(text: String) {
        storesAdapter.doFilter(text)
    }

    /**
     * Row kinds kept in CPStore.type; any other value is drawn as a plain store row.
     */
    companion object {
        const val GPS = 1
        const val DEFAULT_STORE = 2
        const val HEADER = 3
        const val FOOTHER = 4
    }


    class Adapter : FlexibleAdapter<StoresListItemView>(null) {
        var hasGps: Boolean = false

        var showGpsShortText = false

        var onStoreSelected: (CPStore) -> Unit = { }
        var onDefaultStoreSelected: (CPStore) -> Unit = { }
        var onGPSAction: (CPStore) -> Unit = { }
        /**
         * copyList is what doFilter and resetFilter rebuild from; initialList is only searched for
         * the current-store row.
         */
        private val copyList = ArrayList<CPStore>()
        private val initialList = ArrayList<CPStore>()
        /**
         * Starts from the persisted toggle and is copied into the GPS row's checked flag on every
         * rebuild.
         */
        var state: Boolean = AppSettings.gpsToggleOn
        var selectedStoreId: String = ""

        fun newCopyList(offers: List<CPStore> = emptyList()) {
            copyList.clear()
            copyList.addAll(offers)
        }

        fun newInitialList(offers: List<CPStore> = emptyList()) {
            initialList.clear()
            initialList.addAll(offers)
        }

        /**
         * Persists the toggle, updates state so later rebuilds keep it, then changes the existing
         * GPS row's CPStore in place and redraws only that position.
         */
        fun setGPSAction(action: Boolean) {
            AppSettings.gpsToggleOn = action
            state = action
            val item = currentItems.firstOrNull { it.offer.type == GPS }
            item?.offer?.checked = action
            val index = currentItems.indexOfFirst { it.offer.type == GPS }
            notifyItemChanged(index)
        }

        /**
         * Builds rows in a fixed order: GPS, current store if selectedStoreId is found in
         * initialList, header, then stores. For offers A, B, C the rows are GPS, [current],
         * HEADER, A(first), B(middle), C(last); a single store gets first and last both true and
         * middle false. The default selectedStoreId keeps the previous one, so filtering keeps the
         * current-store row.
         */
        fun setData(offers: List<CPStore> = emptyList(), allStores: List<CPStore> = emptyList(), selectedStoreId: String = this.selectedStoreId) {
            this.selectedStoreId = selectedStoreId
            updateDataSet(emptyList())
            notifyDataSetChanged()
            val initialData = ArrayList<StoresListItemView>()
            // With GPS on but no offers, the GPS row shows its explanation and allStores is listed
            // instead.
            val requireGpsMessage = hasGps && offers.isEmpty()
            initialData.add(StoresListItemView(CPStore(name = "", id = "", type = GPS, checked = state), showGpsShortText = showGpsShortText, requireGpsMessage = requireGpsMessage))

            val storeSelected = initialList.firstOrNull { it.id == selectedStoreId }
            storeSelected?.let {
                initialData.add(StoresListItemView(CPStore(name = it.name, id = it.id, type = DEFAULT_STORE)))
            }
            initialData.add(StoresListItemView(CPStore(name = "", id = "", type = HEADER)))
            val realOffers = if (requireGpsMessage) allStores else offers
            realOffers.forEachIndexed { index, coupon ->
                val first = index == 0
                val last = index == realOffers.size - 1
                val middle = !first && !last
                val view = StoresListItemView(coupon, first, last, middle)
                initialData.add(view)
            }
            updateDataSet(initialData)
            notifyDataSetChanged()
        }

        fun resetFilter() {
            updateDataSet(emptyList())
            notifyDataSetChanged()
            // Only copyList is passed, with allStores left empty; when hasGps is true and copyList
            // is empty, requireGpsMessage holds and no store rows follow the header.
            setData(copyList)
        }

        fun doFilter(text: String) {
            updateDataSet(emptyList())
            notifyDataSetChanged()
            val filteredList = copyList
                    .filter { it.name?.contains(text, ignoreCase = true) ?: false }
            setData(filteredList)
        }
    }

    /**
     * No padding and no rounded top; only store rows carry the flags, so the GPS, current-store
     * and header rows get none of these backgrounds.
     */
    class StoreBgDecorator : BgDecorator() {
        override fun getPadding(resources: Resources) = 0
        override fun isTop(item: Any?): Boolean {
            return false
        }

        override fun isFlatTop(item: Any?): Boolean {
            return item is CPStoresListView.StoresListItemView && item.first
        }

        override fun isBottom(item: Any?): Boolean {
            return item is CPStoresListView.StoresListItemView && item.last
        }

        override fun isMiddle(item: Any?): Boolean {
            return item is CPStoresListView.StoresListItemView && item.middle
        }
    }

    /**
     * The position flags are set only for store rows built in Adapter.setData; every other row
     * keeps the false defaults.
     */
    class StoresListItemView(val offer: CPStore,
                             val first: Boolean = false,
                             val last: Boolean = false,
                             val middle: Boolean = false,
                             val requireGpsMessage: Boolean = false,
                             val showGpsShortText: Boolean = false,
                             val defaultStorePicked: Boolean = false,
    ) : AbstractFlexibleItem<StoresListItemViewHolder>() {

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: StoresListItemViewHolder, position: Int, payloads: MutableList<Any?>?) {
            holder.set(offer)
        }

        override fun equals(other: Any?): Boolean {
            return offer == other
        }

        override fun hashCode(): Int {
            if (offer.id.isNullOrBlank()) {
                return offer.id.hashCode()
            }
            return 1
        }

        override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): StoresListItemViewHolder {
            return StoresListItemViewHolder(view, adapter)
        }

        /**
         * Only the last store row uses a separate layout, so the list's closing row can look
         * different.
         */
        override fun getLayoutRes(): Int {
            return when (offer.type) {
                GPS -> R.layout.fragment_nett_stores_list_gps_item
                DEFAULT_STORE -> R.layout.fragment_nett_stores_list_selected_store_item
                HEADER -> R.layout.fragment_nett_stores_list_header_item
                else -> {
                    when {
                        last -> R.layout.fragment_nett_stores_list_item_last
                        else -> R.layout.fragment_nett_stores_list_item
                    }


                }
            }
        }
    }

    /**
     * Each layout holds only some of these ids; findViewById yields null for the rest, and set
     * touches only the views of the row's own type.
     */
    class StoresListItemViewHolder @JvmOverloads constructor(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, sticky: Boolean = false) : FlexibleViewHolder(view, adapter, sticky) {

        private val storeName = itemView.findViewById<TextView>(R.id.storeName)
        private val defaultStore = itemView.findViewById<TextView>(R.id.defaultStore)
        private val defaultStorePanelTitle = itemView.findViewById<TextView>(R.id.defaultStorePanelTitle)
        private val gpsSwitch = itemView.findViewById<ImageView>(R.id.gpsSwitch)
        private val gpsPanelTitle = itemView.findViewById<TextView>(R.id.gpsPanelTitle)
        private val gpsPanelContent = itemView.findViewById<TextView>(R.id.gpsPanelContent)
        private val gpsNoItemsExplanation = itemView.findViewById<TextView>(R.id.gpsNoItemsExplanation)
        private val headerTitle = itemView.findViewById<TextView>(R.id.headerTitle)

        fun set(coupon: CPStore) {
            when (coupon.type) {
                GPS -> {
                    // A null checked value is treated as off, both for the image and for showing
                    // the title.
                    val imageId = if (coupon.checked ?: false) R.drawable.toggle_on else R.drawable.toggle_off

                    gpsSwitch.imageResource = imageId
                    if (coupon.checked ?: false) {
                        gpsPanelTitle.visibility = View.GONE
                    } else {
                        gpsPanelTitle.visibility = View.VISIBLE
                        // On Weblate screens the text comes from a translation key; otherwise from
                        // the bundled string resource.
                        if (BrandingUtil.isWeblateScreen) {
                            gpsPanelTitle.setSimpleTranslation("S62_GPS_Title")
                        } else {
                            gpsPanelTitle.text = contentView.context.getString(R.string.S62_GPS_Title_First)
                        }
                    }
                    if (BrandingUtil.isWeblateScreen) {
                        gpsPanelContent.setSimpleTranslation("S62_GPS_Content")
                    } else {
                        gpsPanelContent.text = contentView.context.getString(R.string.S62_GPS_Content)
                    }
                    // set only receives the CPStore, so the item at this holder's position is read
                    // to learn whether the empty-list explanation should show.
                    val listItemView = mAdapter.getItem(adapterPosition) as StoresListItemView
                    gpsNoItemsExplanation.setVisible(listItemView.requireGpsMessage)

                    if (BrandingUtil.isWeblateScreen) {
                        gpsNoItemsExplanation.setSimpleTranslation("S62_GPS_Empty_Stores_Explanation")
                    }
                    // Flips checked on the row's CPStore and hands it to onGPSAction; the image is
                    // not redrawn here, only when the adapter rebinds the row, for example after
                    // setGPSAction.
                    gpsSwitch.setOnClickListener {
                        coupon.checked = !(coupon.checked ?: false)
                        (mAdapter as Adapter).onGPSAction(coupon)
                    }
                }
                DEFAULT_STORE -> {
                    defaultStore.text = coupon.name
                    defaultStore.setOnClickListener {
                        (mAdapter as Adapter).onDefaultStoreSelected(coupon)
                    }

                    if (BrandingUtil.isWeblateScreen) {
                        defaultStorePanelTitle.setSimpleTranslation("S62_DefaultStore_Title")
                    } else {
                        defaultStorePanelTitle.text = contentView.context.getString(R.string.S62_DefaultStore_Title)
                    }
                }
                HEADER -> {
                    headerTitle.text = getTranslationValue("S38_HeaderTitle")
                }
                else -> {
                    storeName.text = coupon.name
                    // The listener is set again on every bind so a recycled view reports the store
                    // it currently shows.
                    itemView.setOnClickListener {
                        (mAdapter as Adapter).onStoreSelected(coupon)
                        sendSelectStoreEvent(coupon)
                    }
                }
            }
        }

        /**
         * The analytics event is logged only when the store has a non-null id.
         */
        private fun sendSelectStoreEvent(store: CPStore) {
            store.id?.let { id ->
                EventLogger.logFirebaseAnalyticsEventMap("select_store", mutableMapOf("store_id" to id))
            }
        }
    }
}
