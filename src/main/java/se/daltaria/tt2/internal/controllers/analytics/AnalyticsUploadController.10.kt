package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult
import se.daltaria.tt2.pub.TT2

internal class AnalyticsUploadController internal constructor(
    private val replayCrashDao: ReplayCrashDao
) {

    // Uploads stored crash data for each visit and then the crash data not attached to any analytic session.
    private suspend fun uploadReplayCrashData(visitData: List<AnalyticSessionWithData>) {
        visitData.forEach { data ->
            var shouldContinue = true
            var count = 0
            // This loop ends only when no row is left for the session, the count limit is passed,
            // or an exception is thrown. A RETRY result leaves the row in place, so the limit also
            // bounds repeated attempts.
            while (shouldContinue) {
                // The count rises before the limit check. With a limit of 5, at most 5 uploads run
                // per session, and the sixth pass stops without uploading.
                count++
                try {
                    val entity = replayCrashDao.getFirst(data.analyticSession.id)
                    if (entity == null) {
                        shouldContinue = false
                    } else {
                        TT2Log.d("AnalyticsUploadController uploadSequence: Reading Crash data: ${entity.identifier} for visit ${data.analyticSession.id}")
                        if (count > TT2.dataUploadSettings.replayFileUploadLimit) {
                            shouldContinue = false
                        } else {
                            // A null visitId or connection throws here. The catch below then ends
                            // work for this session only, and the next session is still processed.
                            val visitId = data.analyticSession.visitId!!
                            var vpsSession = entity.vpsSession

                            val destinationPath = generateRelayDataPath(
                                visitID = visitId,
                                centralServerUrl = data.analyticSession.connection!!.centralServerUrl,
                                dataServerUrl = data.analyticSession.connection!!.dataServerUrl,
                                currentVPSSession = vpsSession
                            )

                            val uploadResult = uploadS3Data(
                                identifier = entity.identifier,
                                destinationPath = destinationPath,
                                fileName = entity.fileName,
                                uploadType = entity.uploadType
                            )

                            when (uploadResult) {
                                UploadResult.SUCCESS -> {
                                    TT2Log.d("AnalyticsUploadController uploadSequence: Crash data uploaded, deleting from db: $visitId:${entity.identifier}")
                                    replayCrashDao.delete(entity.id)
                                }

                                // The row is kept, so a later run can upload it again.
                                UploadResult.RETRY -> {
                                    TT2Log.d("AnalyticsUploadController uploadSequence: Crash data faied to upload, keeping data for later retry $visitId:${entity.identifier}")
                                }

                                UploadResult.DISCARD -> {
                                    TT2Log.d("AnalyticsUploadController uploadSequence: Crash data discarded, deleting from db: $visitId:${entity.identifier}")
                                    replayCrashDao.delete(entity.id)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure stops only the current session's loop. Rows already uploaded
                    // stay deleted.
                    shouldContinue = false
                    TT2Log.w("AnalyticsUploadController.uploadReplayCrashData: Exception", e)
                }
            }
        }

        // At most 10 rows are fetched before filtering, so a run may handle fewer than 10
        // unattached rows, or none if all fetched rows belong to a session.
        val crashDataList =
            replayCrashDao.get(10).filter { it.analyticSessionId == null }
        if (crashDataList.isNotEmpty()) {
            TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data found: ")
        }

        crashDataList.forEach { entity ->

            val destinationPath = generateRougeReplayCrashDataPath(
                entity.centralServer,
                entity.venueId
            )

            // This loop has no try/catch, so an exception here stops the remaining rows and
            // reaches the caller.
            val uploadResult = uploadS3Data(
                identifier = entity.identifier,
                destinationPath = destinationPath,
                fileName = entity.fileName,
                uploadType = entity.uploadType
            )

            when (uploadResult) {
                UploadResult.SUCCESS -> {
                    TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data uploaded, deleting from db: ")
                    replayCrashDao.delete(entity.id)
                }

                UploadResult.RETRY -> {
                    TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data faied to upload, keeping data for later retry ")
                }

                UploadResult.DISCARD -> {
                    TT2Log.d("AnalyticsUploadController uploadSequence: Rouge Crash data discarded, deleting from db: ")
                    replayCrashDao.delete(entity.id)
                }
            }
        }
    }

}
