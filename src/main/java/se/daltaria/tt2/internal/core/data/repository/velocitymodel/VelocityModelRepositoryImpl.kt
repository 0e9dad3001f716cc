/*
 * Holds velocity model params in memory, fetches the ML catalog and model files over the network
 * through ApiService, and keeps a local catalog copy as JSON text in a DAO entity. Local catalog
 * reads and writes swallow failures, while the remote calls let them reach the caller.
 */
package se.daltaria.tt2.internal.core.data.repository.velocitymodel

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.core.common.extensions.replaceBaseUrlWith
import se.daltaria.tt2.internal.core.database.dao.MLCatalogDao
import se.daltaria.tt2.internal.core.database.model.mlcatalog.MLCatalogEntity
import se.daltaria.tt2.internal.core.network.clients.ApiService
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog
import se.daltaria.tt2_domain.model.velocitymodel.MLPlatformInterface

internal class VelocityModelRepositoryImpl(
    val apiService: ApiService,
    val mlCatalogDao: MLCatalogDao
) : VelocityModelRepository {

    /**
     * Defaults to TT2ModelParams() until set, and lasts only as long as this instance.
     */
    private var velocityModelParams: TT2ModelParams = TT2ModelParams()

    override fun setVelocityModelParams(params: TT2ModelParams) {
        this.velocityModelParams = params
    }

    override fun getVelocityModelParams(): TT2ModelParams {
        return velocityModelParams
    }

    override suspend fun getMlCatalog(): MLCatalog {
        return apiService.tt2MLModelClient.getMLInterfaceVersions().mlCatalog
    }

    override suspend fun getLocalMlCatalog(): MLCatalog? {
        // A decode failure yields null, the same as having no stored row.
        return runCatching {
            mlCatalogDao.getCurrent()?.let {
                Json.decodeFromString<MLCatalog>(it.data)
            }
        }
            .getOrNull()
    }

    override suspend fun updateLocalMlCatalog(catalog: MLCatalog) {
        // Encoding or DAO errors are dropped without reporting, so the caller cannot tell whether
        // the write happened.
        runCatching {
            val mlCatalogData = Json.encodeToString(catalog)
            val entity = MLCatalogEntity(data = mlCatalogData)
            mlCatalogDao.insertOrReplace(entity)
        }
    }

    /**
     * Fetches Velocity Model interfaces
     */
    override suspend fun getMLInterfaceVersions(interfaceVersion: String): Map<String, MLPlatformInterface> {

        // Returns the Android and PS20 entries for the requested version under those key strings.
        // A version with no entry throws instead of returning an empty map.
        return apiService.tt2MLModelClient.getMLInterfaceVersions().interfaces[interfaceVersion]?.let { interfaces ->
            mapOf(
                "Android" to interfaces.android,
                "PS20" to interfaces.PS20
            )
        } ?: throw Exception("No versions for interface version $interfaceVersion ")
    }

    override suspend fun fetchModel(url: String): ByteArray? {
        val response =
            apiService.tt2S3ChunkClient.let { client ->
                var completeUrl = url
                val baseUrlOverride = apiService.connectionSettings.tt2MLResourceUrlOverride
                // When an override is configured, the base of url is swapped for it. If the swap
                // yields null, the original url is used.
                if (baseUrlOverride != null) completeUrl = completeUrl.replaceBaseUrlWith(baseUrlOverride) ?: completeUrl
                client.get(completeUrl)
            }
        return response
    }
}
