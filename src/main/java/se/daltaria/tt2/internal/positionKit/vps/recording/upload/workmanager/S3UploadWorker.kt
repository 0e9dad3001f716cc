/*
 * Runs as a WorkManager job that uploads one local file to S3 with Cognito-cached credentials and
 * reports success, failure or retry back to WorkManager. doWork reads the file name, identifier,
 * bucket and folder from input data. It checks whether the target key already exists and, if so,
 * switches to a renamed key so the existing object is not overwritten. A missing local file or a
 * non-retryable error ends in failure. Retryable client errors refresh credentials and return
 * retry, leaving the timing of the next attempt to WorkManager.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording.upload.workmanager

import android.content.Context

import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.amazonaws.AmazonClientException
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client

import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

import se.daltaria.tt2.internal.core.common.utils.TT2Log

internal class S3UploadWorker(
    context: Context,
    workerParameters: WorkerParameters
): Worker(context, workerParameters) {

    override fun doWork(): Result {
        TT2Log.d("$TAG: starting")

        // Missing any of the four string inputs ends the job with failure, so it is not
        // rescheduled.
        val fileIdentifier = inputData.getString(KEY_IDENTIFIER)
            ?: return Result.failure()

        val fileName = inputData.getString(KEY_FILENAME)
            ?: return Result.failure()

        val folderName = inputData.getString(KEY_S3_FILE_PATH)
            ?: return Result.failure()

        val s3Bucket = inputData.getString(KEY_S3_BUCKET)
            ?: return Result.failure()

        // An absent key reads as false, so the file is deleted after upload.
        val keepFile = inputData.getBoolean(KEY_KEEP_FILE, false)

        TT2Log.d("$TAG: doWork: File identifier:  $fileIdentifier")

        val credentialsProvider = CognitoCachingCredentialsProvider(
            applicationContext,
            S3.APP_ID_POOL,
            S3.REGION
        )

        val clientConfiguration = ClientConfiguration().apply {
            this.setEnableGzip(true)
        }

        // This matches the directory that Context.openFileOutput writes to, so the name alone
        // locates the file S3ReplayUploader stored.
        val file = File(applicationContext.filesDir, fileName)

        val amazonS3 = AmazonS3Client(
            credentialsProvider,
            Region.getRegion(S3.REGION),
            clientConfiguration
        )
        // This is a var because a collision below may replace it; for example, folder "rec" and
        // identifier "replayData3.json" give "rec/replayData3.json".
        var destinationPath = "$folderName/$fileIdentifier"

        return try {
            // Try to avoid double writes
            try {
                TT2Log.d("$TAG: Checking if its safe to write to file to path : $destinationPath")
                if (!amazonS3.doesObjectExist(s3Bucket, destinationPath)) {
                    TT2Log.d("$TAG: It's safe to write file to path: $destinationPath")

                } else {
                    TT2Log.d("$TAG: file already exists on path: $destinationPath")
                    val newIdentifier =
                        when {
                            // Identifiers without replayData get a fresh name built from the last
                            // 8 characters of a random UUID, with the tags marker kept in
                            // spelled-out form when the old name contains "tags".
                            !fileIdentifier.contains("replayData") -> {
                                when {
                                    fileIdentifier.contains("tags") -> "unknown_t_a_g_s_${UUID.randomUUID().toString().takeLast(8)}.json"
                                    else -> "unknown_${UUID.randomUUID().toString().takeLast(8)}.json"
                                }

                            }
                            else -> {
                                // Keeps the digits of a name such as replayData12.json, which
                                // becomes unknown_r_e_p_l_a_y_d_a_t_a12_ plus 8 UUID characters
                                // and .json. An identifier containing replayData without this
                                // shape comes back unchanged, so the original path is kept. The
                                // backslash stops Kotlin from reading $1 as a template, leaving it
                                // as the regex group reference.
                                val regex = Regex("""replayData(\d+)\.json""")
                                regex.replace(fileIdentifier, "unknown_r_e_p_l_a_y_d_a_t_a\$1_${UUID.randomUUID().toString().takeLast(8)}.json")
                            }
                        }
                    destinationPath = "$folderName/$newIdentifier"
                }
            } catch (e: Exception) {
                // A failed existence check does not block the upload; the path stays as it was
                // when the check threw.
                TT2Log.d("$TAG: Could not validate write safeness, writing anyways")
            }

            TT2Log.d("$TAG: Uploading data file to path: $destinationPath")
            amazonS3.putObject(s3Bucket, destinationPath, file)

            // Delete file
            if (!keepFile) {
                // Deletion happens only after putObject returns, so on every failure path the file
                // is left in place.
                TT2Log.d("$TAG: Deleting file $fileIdentifier")
                file.delete()
            } else {
                TT2Log.d("$TAG: Keeping file $fileIdentifier")
            }

            TT2Log.d("$TAG: Upload successful! $fileIdentifier")
            Result.success()
        } catch (e: AmazonClientException) {
            when {
                (e.cause is FileNotFoundException) -> {
                    TT2Log.e("TT2.$TAG: Error uploading file, $fileIdentifier, fileNotFound, failing", e)
                    Result.failure()
                }
                (e.isRetryable) -> {
                    TT2Log.e("TT2.$TAG: Error uploading file, $fileIdentifier, retrying", e)
                    try {
                        // Refreshing renews the cached credentials before the next attempt. A
                        // refresh error is only logged, and retry is still returned.
                        credentialsProvider.refresh()
                    } catch (refreshError: Exception) {
                        TT2Log.e("TT2.$TAG: Could not refresh credentials, $fileIdentifier, retrying anyway", refreshError)
                    }
                    Result.retry()
                }
                else -> {
                    TT2Log.e("TT2.$TAG: Error uploading file, $fileIdentifier, failing", e)
                    Result.failure()
                }
            }
        } catch (e: Exception) {
            TT2Log.e("TT2.$TAG: Error uploading file, $fileIdentifier", e)
            Result.failure()
        }
    }


    companion object {

        private object S3 {
            const val APP_ID_POOL = "eu-north-1:00000000-0000-0000-0000-000000000000"
            val REGION = Regions.EU_NORTH_1
        }

        private const val TAG = "S3UploadWorker"

        /**
         * Keys are prefixed with TAG, so KEY_IDENTIFIER is "S3UploadWorker.identifier".
         * S3ReplayUploader uses these same constants when it builds the input data.
         */
        const val KEY_IDENTIFIER: String = "$TAG.identifier"

        const val KEY_FILENAME: String = "$TAG.fileName"

        const val KEY_S3_BUCKET: String = "$TAG.s3Bucket"

        const val KEY_S3_FILE_PATH: String = "$TAG.folderName"

        const val KEY_KEEP_FILE = "$TAG.keepFile"

    }

}
