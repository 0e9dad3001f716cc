package se.daltaria.tt2.internal.controllers.analytics

import android.database.sqlite.SQLiteBlobTooBigException
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult
import se.daltaria.tt2.pub.TT2

internal class AnalyticsUploadController(
    private val visitDao: VisitDao,
    private val analyticSessionDao: AnalyticSessionDao,
    private val replayDataDao: ReplayDataDao,
    private val replayTagsDao: ReplayTagsDao,
    private val useSharedPreferencesAlsoForData: Boolean
) {

    private suspend fun uploadReplayData(visitData: List<AnalyticSessionWithData>) {

        // Sessions are handled one at a time: all replay data for a session is tried first, then
        // one replay tags row, before the next session starts.
        for (visitSessionDataItem in visitData) {
            // This flag moves the loop into the replay tags phase once there is no replay data
            // left or the attempt limit is reached. It never switches back for the same session.
            var uploadingReplayData = true
            // This counts attempts, not successful uploads. It goes up before every read,
            // including reads that fail with an oversized row or end in RETRY or FAIL.
            var i = 0

            uploadLoop@ while (true) {
                if (uploadingReplayData) {
                    i++
                    try {
                        // The oldest remaining row is read again on each pass. A row kept after
                        // RETRY or FAIL is therefore tried again until `i` passes the limit. For
                        // example, with a limit of 3, one row that keeps failing is attempted 3
                        // times, and the 4th pass moves on to the tags.
                        val firstReplayData =
                            replayDataDao.getFirst(visitSessionDataItem.analyticSession.id)

                        val firstReplayData2 = firstReplayData ?: run {
                            uploadingReplayData = false
                            continue@uploadLoop
                        }

                        TT2Log.d("AnalyticsUploadController uploadSequence: Reading replay data: " +
                                "${firstReplayData2.identifier} for visit ${visitSessionDataItem.analyticSession.id}")

                        // Upload limit reached for this session, move on to the replay tags
                        if (i > TT2.getDataUploadSettings().replayFileUploadLimit) {
                            uploadingReplayData = false
                            continue@uploadLoop
                        }

                        // A missing visit id or connection throws out of the whole method. Only
                        // SQLiteBlobTooBigException is caught, so any sessions after this one are
                        // not processed in this call.
                        val visitId = visitSessionDataItem.analyticSession.visitId ?: throw NullPointerException()

                        val destinationPath = generateRelayDataPath(
                            visitId,
                            visitSessionDataItem.analyticSession.connection?.centralServerUrl
                                ?: throw NullPointerException(),
                            visitSessionDataItem.analyticSession.connection!!.dataServerUrl,
                            firstReplayData2.vpsSession
                        )

                        val uploadResult =
                            uploadS3Data(
                                firstReplayData2.identifier,
                                destinationPath,
                                firstReplayData2.fileName,
                                firstReplayData2.uploadType
                            )

                        when (uploadResult) {
                            UploadResult.SUCCESS -> {
                                TT2Log.d(
                                    "AnalyticsUploadController uploadSequence: replay data uploaded, deleting from db: " +
                                            "$visitId:${firstReplayData2.identifier}"
                                )
                                // The row is deleted only after a SUCCESS or DISCARD result, so
                                // the next `getFirst` returns the following row.
                                replayDataDao.delete(firstReplayData2.id)
                            }
                            UploadResult.DISCARD -> {
                                TT2Log.d(
                                    "AnalyticsUploadController uploadSequence: replay data discarded, deleting from db: " +
                                            "$visitId:${firstReplayData2.identifier}"
                                )
                                replayDataDao.delete(firstReplayData2.id)
                            }
                            UploadResult.RETRY -> {
                                TT2Log.d(
                                    "AnalyticsUploadController uploadSequence: replay data faied to upload, keeping data for later retry " +
                                            "$visitId:${firstReplayData2.identifier}"
                                )
                            } // try again later.
                            // FAIL keeps the row just like RETRY, and the next pass tries the same
                            // row again.
                            UploadResult.FAIL -> {
                            }
                        }
                    } catch (e: SQLiteBlobTooBigException) {
                        TT2Log.w(
                            "AnalyticsUploadController uploadSequence: Reading replay data row to big, deleting it: ",
                            e
                        )
                        // Only the id is read here, because reading the whole row is what threw.
                        // Without this delete, the same oversized row would be read first on every
                        // pass.
                        val id = replayDataDao.getFirstId(visitSessionDataItem.analyticSession.id)
                        if (id != null) {
                            replayDataDao.delete(id)
                        }
                        // This pass already counted toward the limit, so a run of oversized rows
                        // can also end the replay data phase.
                        continue@uploadLoop
                    }
                } else {
                    // At most one replay tags row is taken per session in each call, because the
                    // loop breaks after a single attempt.
                    val firstReplayTags =
                        replayTagsDao.get(visitSessionDataItem.analyticSession.id, 1).firstOrNull()

                    // When no tags are left, the loop ends and processing moves on to the next
                    // session.
                    firstReplayTags ?: break

                    TT2Log.d("AnalyticsUploadController uploadSequence: Reading replay tags: " +
                            "${firstReplayTags.identifier} for visit ${visitSessionDataItem.analyticSession.visitId}")

                    val visitId = visitSessionDataItem.analyticSession.visitId ?: throw NullPointerException()

                    val destinationPath = generateRelayDataPath(
                        visitId,
                        visitSessionDataItem.analyticSession.connection?.centralServerUrl
                            ?: throw NullPointerException(),
                        visitSessionDataItem.analyticSession.connection!!.dataServerUrl,
                        firstReplayTags.vpsSession
                    )

                    val uploadResult =
                        uploadS3Data(
                            firstReplayTags.identifier,
                            destinationPath,
                            firstReplayTags.fileName,
                            firstReplayTags.uploadType
                        )

                    when (uploadResult) {
                        UploadResult.SUCCESS -> {
                            TT2Log.d(
                                "AnalyticsUploadController uploadSequence: replay tags uploaded, deleting from db: " +
                                        visitId.toString()
                            )
                            replayTagsDao.delete(firstReplayTags.id)
                        }
                        UploadResult.DISCARD -> {
                            TT2Log.d(
                                "AnalyticsUploadController uploadSequence: replay tags discarded, deleting from db: " +
                                        visitId.toString()
                            )
                            replayTagsDao.delete(firstReplayTags.id)
                        }
                        UploadResult.RETRY -> {
                            TT2Log.d(
                                "AnalyticsUploadController uploadSequence: replay tags faied to upload, keeping tags for later retry " +
                                        visitId.toString()
                            )
                        } // try again later.
                        UploadResult.FAIL -> {
                        }
                    }
                    // The loop always ends here, whatever the upload result. Any tags rows that
                    // are kept or still waiting are left for a later call.
                    break
                }
            }
        }
    }
}
