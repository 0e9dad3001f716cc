/*
 * Saves an upload payload to the app's private files directory and schedules a WorkManager job
 * that sends it to S3. The name written here is the one S3UploadWorker later opens from filesDir,
 * and the request's input data carries each of the five keys that worker reads.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording.upload.workmanager

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.util.concurrent.TimeUnit

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.S3Data

internal class S3ReplayUploader(val context: Context) {


     /**
      * keepFile defaults to false, which makes the worker delete the local file after a successful
      * upload.
      */
     fun upload(uploadObject: S3Data, keepFile: Boolean = false) {

         TT2Log.d("$TAG Preparing data for upload: ${uploadObject.identifier}")
         // MODE_PRIVATE replaces any existing file of the same name, so two uploads enqueued with
         // one fileName leave only the later payload on disk.
         context.openFileOutput(uploadObject.fileName, Context.MODE_PRIVATE).use {
             it.write(uploadObject.data.toByteArray())
         }

         // The job waits for a connected network before it runs. When the worker returns
         // Result.retry(), WorkManager backs off exponentially from 10 s, giving waits of 10 s, 20
         // s, 40 s and so on for later attempts.
         val uploadWorkRequest =
             OneTimeWorkRequestBuilder<S3UploadWorker>()
                 .setInputData(
                     workDataOf(
                         S3UploadWorker.KEY_IDENTIFIER to uploadObject.identifier,
                         S3UploadWorker.KEY_FILENAME to uploadObject.fileName,
                         S3UploadWorker.KEY_S3_BUCKET to uploadObject.destinationBucket,
                         S3UploadWorker.KEY_S3_FILE_PATH to uploadObject.destinationPath,
                         S3UploadWorker.KEY_KEEP_FILE to keepFile
                     )
                 )
                 .setConstraints(
                     Constraints.Builder()
                         .setRequiredNetworkType(NetworkType.CONNECTED)
                         .build()
                 )
                 .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                 .build()

         WorkManager.getInstance(context).enqueue(
             uploadWorkRequest
         )
    }

    companion object {
        private const val TAG = "S3Replay"
    }

}
