/*
 * Callbacks the presenter sends through its view state: either one loaded catalog or the list of
 * request errors.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import com.shopgun.android.sdk.model.Catalog
import com.shopgun.android.sdk.network.ShopGunError

import moxy.MvpView

interface CatalogView : MvpView {
    fun onCatalogLoaded(catalog: Catalog)
    fun onError(errors: MutableList<ShopGunError>)
}
