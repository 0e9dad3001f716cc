/*
 * Downloads access points from a URL, saves them under the RTLS options id and links them to the
 * active store's scan locations. If the download path throws, it uses the access points stored
 * locally for that id instead. It returns null when the URL is null, when the download gives
 * nothing, or when nothing is stored locally after a failure.
 */
package se.daltaria.tt2.internal.core.domain.usecase.downloadfiles

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.domain.usecase.downloadfiles.accesspointbusiness.AccessPointBusiness
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

internal class FetchAccessPointsUseCase @Inject constructor(
    private val floorRepository: FloorRepository,
    private val storeRepository: StoreRepository,
) {

    suspend operator fun invoke(
        rtlsOptionsId: Long,
        url: String?
    ): List<AccessPoint>? {
        if (url == null) return null

        return try {
            retry(retryMessage = "FetchAccessPointsUseCase ") {
                // A null download makes the block yield null, so nothing is saved or prepared and
                // no local fallback is tried.
                val accessPoints = floorRepository.fetchAccessPoints(url)
                    ?: return@retry null

                floorRepository.saveAccessPoints(rtlsOptionsId, accessPoints)
                prepareAccessPoints(accessPoints)
            }
        } catch (exception: Exception) {
            // Only exceptions reach this branch, so a null download never falls back.
            floorRepository.getAccessPointsFromLocalStorage(rtlsOptionsId)?.let {
                TT2Log.d("FetchAccessPointsUseCase: failed fallback to local storage")
                prepareAccessPoints(it)
            } ?: run {
                TT2Log.d("FetchAccessPointsUseCase: failed", exception)
                null
            }
        }
    }

    /**
     * A new AccessPointBusiness is created on each call, and the active store's scan locations are
     * read at that time.
     */
    private fun prepareAccessPoints(accessPoints: List<AccessPoint>) =
        AccessPointBusiness().initAccessPoints(
            allLocations = storeRepository.getActiveStore().getAllScanLocations(),
            accessPoints = accessPoints
        )
}
