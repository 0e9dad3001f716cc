/*
 * Public suspending contract for loading access points, a NavGraphDTO, or a file's contents as a
 * String from a caller-supplied URL.
 */
package se.daltaria.tt2.internal.core.network.clients.s3

import se.daltaria.tt2_domain.model.central.floordata.NavGraphDTO
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

interface TT2S3Client {

    suspend fun fetchAccessPointsFromUrl(
        url: String,
    ): List<AccessPoint>

    suspend fun fetchNavGraphFromUrl(
        url: String,
    ): NavGraphDTO

    suspend fun downloadFileFromUrl(
        url: String,
    ): String
}
