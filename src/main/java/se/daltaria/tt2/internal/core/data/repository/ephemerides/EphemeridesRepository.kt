/*
 * Contract for fetching ephemeris data remotely, reading and saving a local copy, and holding the
 * current data in memory.
 */
package se.daltaria.tt2.internal.core.data.repository.ephemerides

import se.daltaria.tt2.internal.core.model.gnss.EphemerideData

interface EphemeridesRepository {
    var currentEphemerideData: EphemerideData?

    suspend fun fetchCurrentEphemerides(): EphemerideData

    suspend fun getLocalEphemerides(): EphemerideData?
    suspend fun updateCurrentEphemerides(data: EphemerideData)
}
