/*
 * Fetches ephemeris data from the network, stores it as a JSON string in the database, and reads
 * it back. updateCurrentEphemerides sets the in-memory value before saving, so that value changes
 * even if encoding or storage fails. Fetch and read calls are timed through suspendDebugTime.
 */
package se.daltaria.tt2.internal.core.data.repository.ephemerides

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.suspendDebugTime
import se.daltaria.tt2.internal.core.database.dao.EphemeridesDao
import se.daltaria.tt2.internal.core.database.model.ephemeris.EphemeridesEntity
import se.daltaria.tt2.internal.core.model.gnss.EphemerideData
import se.daltaria.tt2.internal.core.network.clients.ApiService

internal class EphemeridesRepositoryImpl(
    private val apiService: ApiService,
    private val dao: EphemeridesDao
) : EphemeridesRepository {

    private var _currentEphemerideData: EphemerideData? = null
    override var currentEphemerideData: EphemerideData?
        get() = _currentEphemerideData
        set(value) {
            _currentEphemerideData = value
        }

    override suspend fun fetchCurrentEphemerides(): EphemerideData {
        // Fetching neither caches nor stores the result; only updateCurrentEphemerides does that.
        // Network errors propagate to the caller.
        return suspendDebugTime("EphemeridesRepository fetch current") {
            apiService.tt2EphemerideClient.getCurrentEphemerides()
        }
    }

    override suspend fun getLocalEphemerides(): EphemerideData? {
        return suspendDebugTime("EphemeridesRepository get current") {
            try {
                // No stored row, or a row with null data, gives null.
                val currentEphemeris = dao.getCurrent()?.data
                currentEphemeris?.let { Json.decodeFromString<EphemerideData?>(it) }
            } catch (e: Exception) {
                TT2Log.w("EphemeridesRepository.getCurrentEphemerides error", e)
                dao.deleteCurrent()
                null
            }
        }
    }

    override suspend fun updateCurrentEphemerides(data: EphemerideData) {
        currentEphemerideData = data

        try {
            val dataString = Json.encodeToString(data)
            val entity =
                EphemeridesEntity(data = dataString)
            dao.insertOrReplace(entity)
        } catch (e: Exception) {
            TT2Log.w("EphemeridesRepository.updateCurrentEphemerides error", e)
        }
    }

    companion object {
        private const val TAG = "EphemeridesRepository"
    }
}
