/*
 * Keeps recorded position sessions as folders under tt2/sessions in the app's external Documents
 * directory. createSession names a folder after the timestamp, visit id and session id and returns
 * that name. Callers pass the name to streamToFile as sessionUrl, which appends GPS and TT2
 * positions to CSV files in that folder. getSessionsDirectory creates any missing folders each
 * time it is called, and listSessions and the delete methods work in that same directory. Errors
 * are caught and returned as null or false, and they are logged only in debug mode.
 */
package se.daltaria.tt2.pub.controllers.sessionfilemanager

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileWriter
import java.io.IOException
import se.daltaria.tt2.internal.core.common.extensions.toYYYYMMDDTHHMMSSDateFormat
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO
import timber.log.Timber

class SessionFileManager(private val context: Context, private val isDebugMode : Boolean = false) {
    /**
     * Both log helpers prefix the message with "TT2." and log nothing unless isDebugMode is true.
     */
    fun logd(message: String, e : Throwable? = null) {
        if(isDebugMode) Timber.d(e, "TT2.$message")
    }
    fun logw(message: String, e : Throwable? = null) {
        if(isDebugMode) Timber.w(e, "TT2.$message")
    }

    fun getSessionsDirectory() : File? {
        return try {
            // An exception while resolving or creating either folder is caught below, and the
            // method then returns null.
            val rootDirectory = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), ROOT_DIRECTORY)
            if(!rootDirectory.exists()) {
                rootDirectory.mkdirs()
            }
            val sessionsFolder = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "$ROOT_DIRECTORY/$SESSION_DIRECTORY")
            if(!sessionsFolder.exists()) {
                sessionsFolder.mkdirs()
            }
            logd("SessionFileManager.getSessionDirectory sessions folder provided: ${sessionsFolder.absolutePath}")
            sessionsFolder
        } catch (e: Exception) {
            logw("SessionFileManager.getSessionDirectory error", e)
            null
        }
    }

    fun createSession(sessionId: String, timestamp: Long, visitId: Long?): String? {
        return try {
            val sessionDirectory = getSessionsDirectory() ?: return null
            // For example, sessionId "abc" and visitId 42 give "<formatted time>_42_abc". A null
            // visitId appears as the text null between the underscores.
            val sessionName = "${timestamp.toYYYYMMDDTHHMMSSDateFormat()}_${visitId}_${sessionId}"
            val sessionFolder = File(sessionDirectory, sessionName)
            if(!sessionFolder.exists()) {
                sessionFolder.mkdirs()
            }
            logd("SessionFileManager.createSession session folder provided: ${sessionFolder.absolutePath}")
            // Only the folder name is returned, not its path. streamToFile resolves the name
            // against the sessions directory again.
            sessionName
        } catch (e : Exception) {
            logw("SessionFileManager.createSession error", e)
            null
        }
    }

    @Throws(IOException::class)
    private fun writeCsvHeader(csvFile: File) {
        logd("SessionFileManager.writeCsvHeader")
        // The writer appends, so the header ends up first only because it is written while the
        // file does not yet exist.
        FileWriter(csvFile, true).use { writer ->
            writer.write("Timestamp,AirPressure,Longitude,Latitude\n")
        }
    }

    @Throws(IOException::class)
    private fun writeCsv(csvFile: File, positions: List<RecordedGeoPositionDTO>) {
        logd("SessionFileManager.writeCsv")
        // Each DTO becomes one line with the timestamp, the air pressure, then lngLat[0] and
        // lngLat[1], in the header's order. lngLat needs at least two entries.
        FileWriter(csvFile, true).use { writer ->
            positions.forEach { dto ->
                writer.write("${dto.timestamp},${dto.airPressure},${dto.lngLat[0]},${dto.lngLat[1]}\n")
            }
        }
    }

    fun streamToFile(
        sessionUrl: String,
        gpsData: List<RecordedGeoPositionDTO>,
        tt2Data: List<RecordedGeoPositionDTO>
    ) : Boolean {
        return try {
            val sessionsDirectory = getSessionsDirectory() ?: return false
            val sessionFolder = File(sessionsDirectory, sessionUrl)
            if(!sessionFolder.exists()) {
                sessionFolder.mkdirs()
            }
            // An empty list leaves its file untouched, so a session may hold one of the two CSV
            // files or neither.
            gpsData.takeIf { it.isNotEmpty() }?.let {
                logd("SessionFileManager.streamToFile stream gps positions")
                val csvFile = File(sessionFolder, SESSION_GPS_POSITION_FILE)
                // Writing the header creates the file, so later calls find it present and only
                // append rows.
                if(!csvFile.exists()) {
                    writeCsvHeader(csvFile)
                    csvFile.createNewFile()
                }
                writeCsv(csvFile, it)
            }
            tt2Data.takeIf { it.isNotEmpty() }?.let {
                logd("SessionFileManager.streamToFile stream tt2 positions")
                val csvFile = File(sessionFolder, SESSION_TT2_POSITION_FILE)
                if(!csvFile.exists()) {
                    writeCsvHeader(csvFile)
                    csvFile.createNewFile()
                }
                writeCsv(csvFile, it)
            }
            logd("SessionFileManager.streamToFile done")
            true
        } catch (e : Exception) {
            // Rows written before a failure stay in the file, and the caller only gets false.
            logw("SessionFileManager.streamToFile error", e)
            false
        }
    }

    fun listSessions() : List<File> {
        // Returns every entry in the sessions directory, files and folders alike. It returns an
        // empty list when the directory or its listing is unavailable.
        return getSessionsDirectory()?.listFiles()?.toList() ?: emptyList()
    }

    fun deleteSession(session : File) : Boolean {
        logd("SessionFileManager.deleteSession ${session.name}")
        return try {
            // deleteRecursively returns false if any part could not be removed, and an exception
            // also gives false.
            session.deleteRecursively()
        } catch (e : Exception) {
            false
        }
    }

    fun deleteAllSessions() : Boolean {
        logd("SessionFileManager.deleteAllSessions")
        return try {
            // Returns true only when no entry failed to delete. An empty, missing or unlistable
            // directory also gives true. For example, results [true, false] contain false, so the
            // method returns false.
            getSessionsDirectory()?.listFiles()?.map { it.deleteRecursively() }?.contains(false)?.not() ?: true
        } catch (e : Exception) {
            false
        }
    }

    companion object {
        private const val TAG = "SessionFileManager"

        const val ROOT_DIRECTORY = "tt2"
        const val SESSION_DIRECTORY = "sessions"
        const val SESSION_GPS_POSITION_FILE = "gpsPositions.csv"
        const val SESSION_TT2_POSITION_FILE = "tt2Positions.csv"
    }
}
