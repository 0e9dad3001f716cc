/*
 * Loads product details for a scanned EAN at a given store and reports the result to the view. The
 * request runs inside doAsync's background block. On success the body is converted, cached in
 * lastLoadedProduct and posted to onProductLoaded on the UI thread. An unsuccessful response or a
 * thrown exception is posted to onProductLoadingError instead.
 */
package dk.sg.cp.features.pricescanner

import dk.sg.cp.App
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.api.cp.convert
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class ScannedProductPresenter : MvpPresenter<ScannedProductPresenterView>(), KoinComponent {
    var lastLoadedProduct: CPProductInfo? = null

    val backendApi: CBPackendApi by inject()

    fun loadProductInfo(ean: String, storeId: String) {
        doAsync({
            // Any exception thrown in the block below, including one from the network call, lands
            // here.
            onProcessLoginError(it)
        }) {
            val response = backendApi
                .sallingService()
                .productInfo(ean,  mapOf("storeId" to storeId))
                .execute()

            if (response.isSuccessful) {
                val body = response.body()!!

                val cpProductInfo = convert(body)

                lastLoadedProduct = cpProductInfo

                App.self.runOnUiThread {
                    viewState.onProductLoaded(cpProductInfo)
                }
            } else {
                App.self.runOnUiThread {
                    viewState.onProductLoadingError(
                        StringUtils.parseErrorBodyToException(response)
                    )
                }
            }
        }
    }

    private fun onProcessLoginError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onProductLoadingError(err)
        }
    }
}
