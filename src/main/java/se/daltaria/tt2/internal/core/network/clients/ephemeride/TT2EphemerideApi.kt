/*
 * Declares the Retrofit endpoint that fetches current ephemeride data, which
 * TT2EphemerideClientImp wraps.
 */
package se.daltaria.tt2.internal.core.network.clients.ephemeride

import retrofit2.http.GET

import se.daltaria.tt2.internal.core.model.gnss.EphemerideData

internal interface TT2EphemerideApi {

    @GET("getCurrentEphemerideData")
    suspend fun getCurrentEphemerideData(): EphemerideData
}
