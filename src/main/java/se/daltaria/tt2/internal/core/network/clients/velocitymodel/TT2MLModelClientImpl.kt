package se.daltaria.tt2.internal.core.network.clients.velocitymodel

import okhttp3.ResponseBody

import se.daltaria.tt2.internal.core.network.Utils
import se.daltaria.tt2_domain.model.velocitymodel.MLInterfaceVersionsDTO

internal class TT2MLModelClientImpl(
    private val api: TT2MLModelClient.Api
): TT2MLModelClient {

    override suspend fun getMLInterfaceVersions(): MLInterfaceVersionsDTO {
        // Wrapped in Utils.asApiResult, unlike the download below.
        return Utils.asApiResult {
            api.getMLInterfaceVersions()
        }
    }

    override suspend fun downloadFileFromUrl(url: String): ResponseBody? {
        // Not wrapped in Utils.asApiResult; a non-success status yields null, and the caller must
        // close the returned streaming body.
        return api.downloadFile(url).body()
    }
}
