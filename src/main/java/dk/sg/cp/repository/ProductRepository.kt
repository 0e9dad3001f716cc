/*
 * Looks up one product by barcode on the IO dispatcher, picks one of two backend endpoints from a
 * settings flag, and converts the returned info into the app's product type.
 */
package dk.sg.cp.repository

import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.api.CPSallingInfo
import dk.sg.cp.api.cp.convert
import dk.sg.cp.extensions.awaitWithParsedError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductRepository(private val backendApi: CBPackendApi) {

    suspend fun loadProductInfo(barcode: String): CPProductInfo = withContext(Dispatchers.IO) {
        // The enriched path sends both the store and the barcode in one query map, keyed by the
        // store's vikingStoreId; the other path passes the barcode as its own argument and uses
        // storeId.
        val info: CPSallingInfo = if(AppSettings.cpSettings.isUseEnrichedArticlesApiScanner){
            // A missing store id is sent as an empty string rather than being left out of the map.
            backendApi.service().productInfo(
                mutableMapOf(
                    "storeId" to (AppSettings.defaultPrepickedStore.vikingStoreId ?: ""),
                    "articleId" to barcode
                )
            ).awaitWithParsedError()
        } else {
            backendApi.sallingService().productInfo(
                barcode,
                mapOf("storeId" to (AppSettings.defaultPrepickedStore.storeId ?: ""))
            ).awaitWithParsedError()
        }
        convert(info)
    }
}
