/*
 * Persists one mag mapping recording in two steps. The raw data string is first written to a
 * private app file. Only if that write succeeds is a metadata row, pointing at the file by name,
 * stored through the DAO. Failures in either step are logged and swallowed, so callers get no
 * success signal.
 */
package se.daltaria.tt2.internal.core.domain.usecase.magmapping

import android.content.Context

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.model.mapmappingdata.MagMappingDataEntity
import se.daltaria.tt2.internal.positionKit.vps.recording.UploadType

internal class SaveMagMappingDataUseCase @Inject constructor(
    private val dao: MagMappingDataDao,
    private val context: Context
) {
    suspend operator fun invoke(
        visitSessionId: String,
        identifier: String,
        vpsSession: Int,
        venueId: String,
        data: String,
        fileName: String,
        uploadType: UploadType
    ) {
        // Save to a file instead of the database
        val fileSaved = saveToFile(data, fileName)

        // If file save was successful, just save metadata to the database
        if (fileSaved) {
            // The row references the file only through fileName. uploadType is stored as its enum
            // constant name, so renaming a constant changes the stored value.
            val magMapping = MagMappingDataEntity(
                id = 0L,
                analyticSessionId = visitSessionId,
                identifier = identifier,
                vpsSession = vpsSession,
                venueId = venueId,
                fileName = fileName,
                uploadType = uploadType.name
            )

            try {
                TT2Log.d("SaveMagMappingDataUseCase data: ${magMapping.identifier}, ${data.length}")
                // If this throws, the file written above stays on disk with no row referencing it.
                dao.insertOrReplace(magMapping)
            } catch (e: Exception) {
                TT2Log.w("SaveMagMappingDataUseCase.error :", e)
            }
        } else {
            TT2Log.d("SaveMagMappingDataUseCase mag mapping could not be saved")
        }
    }

    private fun saveToFile(data: String, fileName: String): Boolean {
        return try {
            // MODE_PRIVATE replaces any existing file of the same name. A fileName containing a
            // path separator makes openFileOutput throw, which lands in the catch and returns
            // false. The use block closes the stream even if write fails, and toByteArray encodes
            // as UTF-8.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use { outputStream ->
                outputStream.write(data.toByteArray())
            }
            true
        } catch (e: Exception) {
            TT2Log.w("SaveMagMappingDataUseCase saveToFile error : ", e)
            false
        }
    }
}
