/*
 * Writes strings as private files in the app's internal files directory, keyed by a name that is
 * returned to the caller and later used to get a File for them.
 */
package se.daltaria.tt2.internal.core.common.utils

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.UUID

class FileManager(
    val context: Context
) {

    @Throws(IOException::class)
    fun write(
        data: String,
        fileID: String = UUID.randomUUID().toString()
    ): String {
        context.openFileOutput(fileID, Context.MODE_PRIVATE).use {
            it.write(data.toByteArray())
        }
        return fileID
    }

    /**
     * Only builds the path under filesDir; it neither checks that the file exists nor opens it.
     */
    fun read(fileID: String): File {
        return File(context.filesDir, fileID)
    }

    fun listReplayFiles() {
        context.filesDir.listFiles().forEach { file ->
            TT2Log.d("FileManager: ${file.name}:${file.path}:${file.isFile}:${file.isDirectory}")
        }
    }
}
