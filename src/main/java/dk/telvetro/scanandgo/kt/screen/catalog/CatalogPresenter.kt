/*
 * Asks the ShopGun SDK for the catalog list of the configured dealer, including pages and
 * hotspots. Once the request completes, it picks one catalog and sends either that catalog or the
 * errors to the view state.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import com.shopgun.android.sdk.ShopGun
import com.shopgun.android.sdk.model.Catalog
import com.shopgun.android.sdk.network.ShopGunError
import com.shopgun.android.sdk.requests.LoaderRequest
import com.shopgun.android.sdk.requests.impl.CatalogListRequest

import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ResourceProvider

import java.util.Date

import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class CatalogPresenter : MvpPresenter<CatalogView>() {
    fun loadCatalogs() {
        val request = CatalogListRequest(object : LoaderRequest.Listener<List<Catalog>> {
            override fun onRequestIntermediate(response: List<Catalog>?, errors: MutableList<ShopGunError>?) {
                // no intermediate data to be used
            }

            override fun onRequestComplete(response: List<Catalog>?, errors: MutableList<ShopGunError>?) {
                if (response != null && response.isNotEmpty()) {
                    // Takes the first catalog whose run strictly contains the current time, or
                    // else the first in the list. So [expired, current] yields current, and
                    // [expired, future] yields expired.
                    val currentCatalog = response.firstOrNull {
                        val date = Date()
                        date.after(it.runFrom) && date.before(it.runTill)
                    } ?: response[0]
                    viewState.onCatalogLoaded(currentCatalog)
                } else if (errors != null && errors.isNotEmpty()) {
                    viewState.onError(errors)
                }
            }
        })
        // Pages and hotspots are needed for the paged display and for hotspot taps in the
        // fragment.
        request.loadPages(true)
        request.loadHotspots(true)

        request.parameters["dealer_ids"] = ResourceProvider.getConfigValueString(R.string.SHOPGUN_STORE_ID)
        ShopGun.getInstance().add(request)
    }
}
