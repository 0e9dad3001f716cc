// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.sdk.requests.impl

import com.shopgun.android.sdk.model.Catalog
import com.shopgun.android.sdk.requests.LoaderRequest

class CatalogListRequest(listener: Listener<List<Catalog>>) : LoaderRequest<List<Catalog>>(listener) {
    var pages = false
        private set
    var hotspots = false
        private set

    fun loadPages(load: Boolean) {
        pages = load
    }

    fun loadHotspots(load: Boolean) {
        hotspots = load
    }
}
