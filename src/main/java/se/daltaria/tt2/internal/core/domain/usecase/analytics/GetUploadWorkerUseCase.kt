/*
 * Builds an UploadWorkerImpl from the current connection settings, the active store and the
 * injected token and key managers. The stat server address is resolved first. If neither the
 * override nor the active store supplies one, invoke returns null and no worker is built, so
 * callers must handle a null result.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import android.content.Context
import javax.inject.Inject
import se.daltaria.tt2.internal.controllers.analytics.work.UploadWorker
import se.daltaria.tt2.internal.controllers.analytics.work.UploadWorkerImpl
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.internal.core.network.clients.ApiService

internal class GetUploadWorkerUseCase @Inject constructor(
    val context: Context,
    val apiService: ApiService,
    val storesRepository: StoreRepository,
    val jwtTokenManager: JwtTokenManager,
    val apiKeyManager: ApiKeyManager,
) {
    operator fun invoke(): UploadWorker? {

        // The active store is only consulted when no data server override is set
        val statServer = apiService.connectionSettings.tt2DataServerOverride?.baseUrl
            ?: storesRepository.getActiveStore().statServerConnection.serverAddress ?: return null

        // Unlike the stat server, the central server and the auth type come only from the
        // connection settings, with no fallback to the store.
        val centralServer = apiService.connectionSettings.tt2CentralServer.baseUrl
        val authType = apiService.connectionSettings.authType

        return UploadWorkerImpl(context, statServer, centralServer, authType, jwtTokenManager, apiKeyManager)
    }
}
