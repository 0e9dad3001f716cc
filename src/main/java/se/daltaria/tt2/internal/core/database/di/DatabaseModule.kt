/*
 * Builds the app-wide Room database as a Dagger singleton, but first checks any existing file with
 * the same name. If that file's stored version differs from the expected one, the file is deleted
 * along with replay, mag and crash files in filesDir. Room then starts clean, and any schema gap
 * it still meets is resolved by dropping and recreating tables.
 */
package se.daltaria.tt2.internal.core.database.di

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.TT2CoreDatabase

@Module
internal object DatabaseModule {
    /**
     * Shared by the version check, the delete call and the Room builder, so all three act on the
     * same file.
     */
    private val dbName = "tt2-core-database"

    @Provides
    @Singleton
    fun providesTT2CoreDatabase(
        context: Context
    ): TT2CoreDatabase {
        // Must run before Room.databaseBuilder so that a stale file is deleted before Room opens
        // it.
        cleanupDeprecatedDatabases(context)
        val db = Room.databaseBuilder(
            context,
            TT2CoreDatabase::class.java,
            dbName
        )
            .fallbackToDestructiveMigrationOnDowngrade()
            .fallbackToDestructiveMigration()
            .build()

        // Reading readableDatabase opens the database right here on the calling thread, so the
        // logged version is the one Room settled on.
        TT2Log.d("DataBaseModule: Database provided, version ${db.openHelper.readableDatabase.version}")
        return db
    }

    // Checks the stored database before Room opens it. If its version is not the expected one,
    // the database is deleted and stray replay, mag and crash files are removed as well.
    private fun cleanupDeprecatedDatabases(context: Context) {

        // A file stored at version 96 or 98, for example, fails this check and is deleted.
        val targetVersion = 97
        try {
            // Holds zero or one name; with no existing database the loop never runs, so nothing is
            // deleted.
            val databaseName = context.databaseList().filter { it == dbName }
            val dbs: List<SQLiteDatabase?> =
                databaseName.map { context.openOrCreateDatabase(it, Context.MODE_PRIVATE, null) }
            dbs.forEach {
                TT2Log.d("DataBaseModule: ${it?.version}")
                if (it != null && it.version == targetVersion) {
                    TT2Log.d("DataBaseModule version matches previous")
                    return@forEach
                } else {
                    TT2Log.d("DataBaseModule version mismatch, recreating db from scratch")
                    context.deleteDatabase(dbName)
                    cleanupStoredReplayFiles(context)
                    return@forEach
                }
            }
        } catch (e: Exception) {
            TT2Log.w(
                "DataBaseModule could not verify database version",
                throwable = e
            )
        }
    }

    // Deletes stray replay, mag and crash report files from the app's files directory.
    private fun cleanupStoredReplayFiles(context: Context) {
        try {
            // listFiles returns null when the directory can't be read, which skips all deletions.
            context.filesDir.listFiles()?.let {
                val files = it.filter { file -> file.isFile }
                val replayFiles = files.filter { file ->
                    file.name.startsWith("replay-")
                }
                TT2Log.d("DataBaseModule: number of stray replay files (${replayFiles.size}) to delete")
                replayFiles.forEach { file ->
                    TT2Log.d("DataBaseModule: deleting ${file.name}")
                    file.delete()
                }
                val magFiles = files.filter { file ->
                    file.name.startsWith("mag-")
                }
                TT2Log.d("DataBaseModule: number of stray mag files (${magFiles.size}) to delete")
                magFiles.forEach { file ->
                    TT2Log.d("DataBaseModule: deleting ${file.name}")
                    file.delete()
                }
                val crashFiles = files.filter { file ->
                    file.name.contains("crashReport-")
                }
                TT2Log.d("DataBaseModule: number of stray crash files (${crashFiles.size}) to delete")
                crashFiles.forEach { file ->
                    TT2Log.d("DataBaseModule: deleting ${file.name}")
                    file.delete()
                }
            }
        } catch (e: Exception) {
            TT2Log.w("DataBaseModule: failed to delete stray replay files")
        }
    }
}
