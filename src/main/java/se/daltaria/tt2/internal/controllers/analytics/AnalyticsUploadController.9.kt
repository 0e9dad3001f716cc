package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult
import se.daltaria.tt2.pub.TT2

internal class AnalyticsUploadController(
    private val magMappingDataDao: MagMappingDataDao
) {

    private suspend fun uploadMagMappingData(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Each visit drains its own rows one at a time, oldest first as returned by getFirst. A
        // row is deleted after success or discard, so the next fetch returns the next row.
        for (data in visitData) {
            var keepUploading = true
            var counter = 0
            while (keepUploading) {
                try {
                    // The counter counts attempts rather than successful uploads, so retried rows
                    // also use up the per-visit limit. With a limit of 5, at most 5 uploads are
                    // attempted for a visit.
                    counter++
                    val entity = magMappingDataDao.getFirst(
                        analyticsID = data.analyticSession.id
                    )

                    // No rows are left for this visit.
                    if (entity == null) {
                        keepUploading = false
                        break
                    }

                    TT2Log.d("AnalyticsUploadController uploadSequence: Reading mag data: ${entity.identifier} for visit ${data.analyticSession.id}")

                    // Stop once the per-visit upload limit has been exceeded
                    if (counter > TT2.dataUploadSettings.replayFileUploadLimit) {
                        keepUploading = false
                        break
                    }

                    val fileName = entity.identifier
                    val visitID = data.analyticSession.visitId!!
                    val venueID = entity.venueId
                    val centralServerUrl =
                        data.analyticSession.connection?.centralServerUrl!!

                    val s3Path = generateMagMappingDataPath(
                        visitID = visitID,
                        venueId = venueID,
                        centralServerUrl = centralServerUrl,
                        currentVPSSession = entity.vpsSession,
                    )
                    when (uploadS3Data(
                        identifier = fileName,
                        destinationPath = s3Path,
                        fileName = entity.fileName,
                        uploadType = entity.uploadType
                    )) {
                        UploadResult.SUCCESS -> {
                            TT2Log.d("AnalyticsUploadController uploadSequence: mag mapping data uploaded, deleting from db: $visitID:${entity.identifier}")
                            magMappingDataDao.delete(entity.id)
                        }

                        // The entity is not deleted here, so the next getFirst call can return the
                        // same row again; the loop then ends only through the upload limit, the
                        // null check or an exception.
                        UploadResult.RETRY -> {
                            TT2Log.d("AnalyticsUploadController uploadSequence: mag mapping data faied to upload, keeping data for later retry $visitID:${entity.identifier}")
                        }

                        UploadResult.DISCARD -> {
                            TT2Log.d("AnalyticsUploadController uploadSequence: mag mapping data discarded, deleting from db: $visitID:${entity.identifier}")
                            magMappingDataDao.delete(entity.id)
                        }
                    }
                } catch (ex: Exception) {
                    // A failure stops only the current visit; the outer loop moves on to the next
                    // visit. This also covers a missing visitId or centralServerUrl, since the !!
                    // checks throw inside the try.
                    keepUploading = false
                    TT2Log.w(
                        tag = "AnalyticsUploadController.uploadMagMappingData: Exception",
                        exception = ex
                    )
                }
            }
        }
    }
}
