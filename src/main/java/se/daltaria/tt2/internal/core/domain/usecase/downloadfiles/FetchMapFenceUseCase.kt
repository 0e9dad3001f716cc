/*
 * Downloads a map fence body, builds a MapFence from it, saves it under the RTLS options id and
 * can read its bitmap so it loads early. Any exception, including a null body, falls back to the
 * fence stored for that id. If no fence is stored, it throws ExceptionInInitializerError.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2_domain.model.central.nav.mapfence.MapFence
import se.daltaria.tt2_domain.model.central.nav.mapfence.MapFenceHelper

internal class FetchMapFenceUseCase @Inject constructor(private val floorRepository: FloorRepository) {

    suspend operator fun invoke(
        rtlsOptionsId: Long,
        url: String?,
        preloadBitMap: Boolean = false
    ): MapFence {
        // Thrown before the try, so a null URL never uses the locally stored fence.
        if (url == null) throw ExceptionInInitializerError("MapFence url can't be null")

        return try {
            // A null body leads to the IllegalStateException below, which is inside the try and so
            // also reaches the local fallback.
            retry(retryMessage = "FetchMapFenceUseCase ") {
                floorRepository.fetchMapFence(url)
            }?.let { mapFenceBody ->
                MapFenceHelper.initMapFence(mapFenceBody).apply {
                    // The fence is saved before the optional bitmap read, so it is stored whether
                    // or not preloading is requested.
                    floorRepository.saveMapFence(rtlsOptionsId, this)

                    if (preloadBitMap) {
                        // hack to init the map bitmap instance
                        bitmap
                    }
                }
            } ?: throw IllegalStateException("Failed to download and init mapFence: Body was null")
        } catch (error: Exception) {
            floorRepository.getMapFenceFromLocalStorage(rtlsOptionsId)?.also {
                TT2Log.d("FetchMapFenceUseCase.init fallback to local storage")
            } ?: throw ExceptionInInitializerError(
                "Failed to download and init mapFence: ${error.localizedMessage}"
            )
        }
    }
}
