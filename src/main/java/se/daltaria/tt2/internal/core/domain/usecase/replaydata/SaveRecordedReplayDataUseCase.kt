/*
 * Stores recorded replay data the same way as crash reports: the text goes to a private app file
 * named by fileName, and only after that write succeeds is a ReplayDataEntity with the file name,
 * ids and upload type name inserted. Unlike the crash variant, visitSessionId must be non-null and
 * no server or venue is kept.
 */
package se.daltaria.tt2.internal.core.domain.usecase.replaydata

import android.content.Context
import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayDataEntity
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType

internal class SaveRecordedReplayDataUseCase @Inject constructor(
    private val applicationContext: Context,
    private val replayDataDao: ReplayDataDao
) {
    suspend operator fun invoke(
        visitSessionId: String,
        identifier: String,
        vpsSession: Int,
        data: String,
        fileName: String,
        uploadType: UploadType
    ) {
        val isSaved = saveToFile(data, fileName)

        if (!isSaved) {
            TT2Log.d("SaveRecordedReplayDataUseCase replay data could not be saved")
            return
        }

        val replayData = ReplayDataEntity(
            0L,
            visitSessionId,
            identifier,
            vpsSession,
            fileName,
            uploadType.name
        )
        try {
            // Logs only the identifier and the character length of the data, not its content.
            TT2Log.d("SaveRecordedReplayDataUseCase replay data: ${replayData.identifier}, ${data.length}")
            // An insert error is logged and not rethrown, leaving the written file without a row.
            replayDataDao.insertOrReplace(replayData)
        } catch (error: Exception) {
            TT2Log.w("SaveRecordedReplayDataUseCase.error :", error)
        }
    }

    private fun saveToFile(data: String, filename: String): Boolean {
        return try {
            // Any file of the same name is overwritten; the data is encoded as UTF-8 and the
            // stream is closed by use.
            applicationContext.openFileOutput(filename, Context.MODE_PRIVATE).use {
                it.write(data.toByteArray())
            }
            true
        } catch (e: Exception) {
            TT2Log.w("SaveRecordedReplayDataUseCase saveToFile error : ", e)
            false
        }
    }
}
