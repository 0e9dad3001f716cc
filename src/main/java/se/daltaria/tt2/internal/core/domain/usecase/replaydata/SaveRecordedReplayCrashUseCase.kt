/*
 * Stores a recorded crash report in two steps: the text is written to a private app file, then a
 * ReplayCrashEntity naming that file is inserted through the DAO. The row is attempted only after
 * the file write succeeds. Failures in either step are logged and not rethrown, and the caller
 * gets no result either way.
 */
package se.daltaria.tt2.internal.core.domain.usecase.replaydata

import android.content.Context
import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayCrashEntity
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType

internal class SaveRecordedReplayCrashUseCase @Inject constructor(
    private val applicationContext: Context,
    private val dao: ReplayCrashDao
) {

    suspend operator fun invoke(
        visitSessionId: String?,
        identifier: String,
        vpsSession: Int,
        data: String,
        fileName: String,
        uploadType: UploadType,
        centralServer: String,
        venueId: String
    ) {
        val isSaved = saveToFile(data, fileName)

        if (!isSaved) {
            TT2Log.d("SaveRecordedReplayCrashUseCase crash report could not be saved")
            return
        }

        // The first argument is 0L, and the upload type is stored by its enum name together with
        // the server and venue values.
        val replayData = ReplayCrashEntity(
            0L,
            visitSessionId,
            identifier,
            vpsSession,
            fileName,
            uploadType.name,
            centralServer,
            venueId
        )
        // If the insert fails, the file written above stays on disk with no row pointing to it.
        try {
            TT2Log.d("SaveRecordedReplayCrashUseCase saving crash report")
            dao.insertOrReplace(replayData)
        } catch (error: Exception) {
            TT2Log.w("SaveRecordedReplayCrashUseCase.error :", error)
        }
    }

    private fun saveToFile(data: String, filename: String): Boolean {
        return try {
            // MODE_PRIVATE replaces any file with the same name, use closes the stream even if
            // write throws, and the text is encoded as UTF-8.
            applicationContext.openFileOutput(filename, Context.MODE_PRIVATE).use {
                it.write(data.toByteArray())
            }
            true
        } catch (e: Exception) {
            TT2Log.w("SaveRecordedReplayCrashUseCase saveToFile error : ", e)
            false
        }
    }
}
