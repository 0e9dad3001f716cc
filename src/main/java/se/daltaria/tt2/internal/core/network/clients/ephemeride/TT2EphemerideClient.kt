/*
 * Public suspending contract that returns the current ephemeride data as one value.
 */
package se.daltaria.tt2.internal.core.network.clients.ephemeride

import se.daltaria.tt2.internal.core.model.gnss.EphemerideData

interface TT2EphemerideClient {
    suspend fun getCurrentEphemerides(): EphemerideData
}
