/*
 * Declares how velocity model params are held in memory and how the ML catalog is obtained, both
 * from the network and from a local copy.
 */
package se.daltaria.tt2.internal.core.data.repository.velocitymodel

import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog
import se.daltaria.tt2_domain.model.velocitymodel.MLPlatformInterface

interface VelocityModelRepository {

    /**
     *  Set velocity model configuration params.
     */
    fun setVelocityModelParams(params: TT2ModelParams)

    /**
     * Returns the current velocity model configuration params.
     */
    fun getVelocityModelParams(): TT2ModelParams

    suspend fun getMlCatalog(): MLCatalog

    /**
     * Null when no local copy exists or, in the implementation, when the stored copy cannot be
     * decoded.
     */
    suspend fun getLocalMlCatalog(): MLCatalog?

    suspend fun updateLocalMlCatalog(catalog: MLCatalog)

    /**
     * Fetches Velocity Model interfaces
     */
    @Deprecated("in favor of ML Catalog")
    suspend fun getMLInterfaceVersions(interfaceVersion: String): Map<String, MLPlatformInterface>


    suspend fun fetchModel(url: String): ByteArray?
}
