/*
 * Writes a recorded replay payload to a private app file and, only if that write succeeds, saves a
 * ReplayTagsEntity row that points at the file by name. Errors in either step are caught and
 * logged, not thrown to the caller.
 */
package se.daltaria.tt2.internal.core.domain.usecase.replaydata

import android.content.Context
import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayTagsEntity
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType

internal class SaveRecordedReplayTagsUseCase @Inject constructor(
    private val context: Context,
    private val replayTagsDao: ReplayTagsDao
) {

    suspend operator fun invoke(
        visitSessionId: String,
        identifier: String,
        vpsSession: Int,
        data: String,
        fileName: String,
        uploadType: UploadType
    ) {
        // The row is inserted only after the file write succeeds, so a stored fileName always
        // refers to data that was written. If the write fails, nothing is inserted.
        if (saveToFile(
                data = data,
                fileName = fileName
            )
        ) {
            // uploadType is stored by its enum name, so renaming an UploadType constant changes
            // the value saved here.
            val replayTags = ReplayTagsEntity(
                analyticSessionId = visitSessionId,
                identifier = identifier,
                vpsSession = vpsSession,
                fileName = fileName,
                uploadType = uploadType.name
            )
            try {
                TT2Log.d("SaveRecordedReplayTagsUseCase saving replay tags")
                replayTagsDao.insertOrReplace(replayTags)
            } catch (e: Exception) {
                TT2Log.w("SaveRecordedReplayTagsUseCase.error :", e)
            }
        } else {
            TT2Log.d("SaveRecordedReplayTagsUseCase replay tags could not be saved")
        }
    }

    private fun saveToFile(data: String, fileName: String): Boolean {
        return try {
            // MODE_PRIVATE overwrites any existing file with the same name. use closes the stream
            // even if write throws, and toByteArray encodes as UTF-8.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                it.write(data.toByteArray())
            }
            true
        } catch (e: Exception) {
            TT2Log.w("SaveRecordedReplayDataUseCase saveToFile error : ", e)
            false
        }
    }
}
