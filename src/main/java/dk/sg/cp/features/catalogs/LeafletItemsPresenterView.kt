/*
 * Declares the view callbacks for leaflet items: a hotspot's product list with its screen name, or
 * an error; both default to doing nothing.
 */
package dk.sg.cp.features.catalogs

import com.elrilix.sdk.api.models.PublicationHotspotV2

import dk.sg.cp.api.algolia.ProductInfo

import moxy.MvpView

interface LeafletItemsPresenterView : MvpView {
    fun onLeafletItemsFeedUpdate(hotspot: PublicationHotspotV2, items: List<ProductInfo>, screenName: String) {}
    fun onLeafletItemsFeedError(err: Throwable?, hotspot: PublicationHotspotV2?) {}
}
