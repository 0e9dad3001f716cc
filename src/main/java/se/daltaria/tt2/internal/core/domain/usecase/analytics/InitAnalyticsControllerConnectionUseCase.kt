/*
 * Gets one analytics API client from the store repository and hands it to both the analytics
 * controller and the upload controller. The controller's connection setup also receives the active
 * store's stat server store ID.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsController
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsUploadController
import se.daltaria.tt2.internal.core.data.repository.StoreRepository

internal class InitAnalyticsControllerConnectionUseCase @Inject constructor(
    private val storesRepository: StoreRepository,
    private val analyticsController: AnalyticsController,
    private val analyticsUploadController: AnalyticsUploadController
) {

    operator fun invoke() {
        // This is fetched once, so both controllers receive the same client reference.
        val apiClient = storesRepository.getAnalyticsApi()
        analyticsController.initConnection(
            storesRepository.getActiveStore().statServerConnection.storeId,
            apiClient
        )
        analyticsUploadController.setApiClient(apiClient)
    }

}
