/*
 * Fetches the current ephemerides and compares them with the locally stored copy by timestamp. The
 * fetched data is saved only when there is no local copy or when the fetched copy is newer. The
 * whole exchange runs inside suspendDebugTime, which sets result from within its block. The method
 * returns the newly stored data, or null when the local copy is kept or the fetch fails.
 */
package se.daltaria.tt2.internal.core.domain.usecase.ephemerides

import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.data.repository.ephemerides.EphemeridesRepository
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData

class FetchEphemeridesUseCase @Inject constructor(
    private val ephemeridesRepository: EphemeridesRepository
) {
    suspend operator fun invoke(): EphemerideData? {
        var result: EphemerideData? = null
        suspendDebugTime("$TAG total") {
            // Only the fetch is wrapped by runCatching, so a failed fetch skips onSuccess, goes to
            // onFailure and leaves result null.
            runCatching {
                ephemeridesRepository.fetchCurrentEphemerides()
            }.onSuccess { ephemeridesResponse ->
                val localData = ephemeridesRepository.getLocalEphemerides()
                // With no stored copy there is nothing to compare, so the fetched data is stored
                // and returned.
                if (localData == null) {
                    TT2Log.d("$TAG local data not found, updating.")
                    ephemeridesRepository.updateCurrentEphemerides(ephemeridesResponse)
                    try {
                        result = ephemeridesResponse
                    } catch (e: Exception) {
                        TT2Log.w("${TAG}.decode data error", e)
                    }
                } else if (ephemeridesResponse.timestamp <= localData.timestamp) {
                    // An equal or older fetched timestamp, for example fetched 100 against local
                    // 100, keeps the local copy as the repository's current data and returns null.
                    TT2Log.d("$TAG local data up to date")
                    ephemeridesRepository.currentEphemerideData = localData
                    result = null
                } else {
                    TT2Log.d("$TAG local data outdated, updating")
                    ephemeridesRepository.updateCurrentEphemerides(ephemeridesResponse)
                    result = ephemeridesResponse
                }
            }.onFailure {
                TT2Log.w("${TAG}.fetch failed: ", it)
            }
        }
        // Read only after suspendDebugTime has finished, so it holds whatever the branches
        // assigned.
        return result
    }

    companion object {
        private const val TAG = "FetchEphemeridesUseCase"
    }
}
