/*
 * Puts a file from the app's internal files directory into S3 under destinationPath/identifier and
 * returns an UploadResult, deleting the local copy after a successful put. One client, backed by a
 * caching Cognito credentials provider, serves every call. A missing file gives DISCARD, and
 * non-retryable or unexpected errors give RETRY. Retryable client errors refresh credentials,
 * wait, and call upload again with a higher failure count.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording.upload.direct

import android.content.Context

import com.amazonaws.AmazonClientException
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.delay

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.S3Data
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult

internal class DirectS3ReplayDataUploader(private val context: Context) {

	private object S3 {
		const val APP_ID_POOL = "<COGNITO_IDENTITY_POOL_ID>"
		val REGION = Regions.EU_NORTH_1
	}

	private val RETRY_LIMIT = 5
	private val RETRY_DELAY_TIME = 5000L

	private val credentialsProvider = CognitoCachingCredentialsProvider(context, S3.APP_ID_POOL, S3.REGION)
	private val client = AmazonS3Client(credentialsProvider, Region.getRegion(S3.REGION))


	// Yes, this function is recursive.. but it's a good match to solve our problem (retry a failing call).
	suspend fun upload(uploadObject: S3Data, numberOfFailedAttempts: Int = 0): UploadResult {

		// Counts start at 0, so with a limit of 5 the put runs up to six times (counts 0 to 5);
		// the call with count 6 returns RETRY without trying.
		if (numberOfFailedAttempts > RETRY_LIMIT) {
			TT2Log.d("$TAG retry limit reached for ${uploadObject.identifier}, retrying later")
			return UploadResult.RETRY
		} else if (numberOfFailedAttempts > 0) {
			TT2Log.d("$TAG eager replay data upload retrying: attempt $numberOfFailedAttempts/$RETRY_LIMIT :")
		} else {
			TT2Log.d("$TAG starting eager replay data upload ${uploadObject.identifier}")
		}

		// Get file
		var file: File? = null
		try {
			file = File(context.filesDir, uploadObject.fileName)

			// Upload file to S3
			with(uploadObject) {
				client.putObject(
					destinationBucket,
					"$destinationPath/$identifier",
					file
				)
			}

			// Delete file
			file.delete()
			TT2Log.d("$TAG eager replay data upload success")
			return UploadResult.SUCCESS

		} catch (e: AmazonClientException) {
			// A missing local file arrives as the exception's cause; no retry can help, so DISCARD
			// stops further attempts.
			if (e.cause is FileNotFoundException) {
				// Discard upload - no file to upload
				TT2Log.w("$TAG eager replay data upload file not found", e.cause)
				file?.delete()
				return UploadResult.DISCARD
			}

			// Non-retryable errors are left for a later run instead of looping here.
			if (!e.isRetryable) {
				TT2Log.w("$TAG eager replay data upload error, retrying later: Cause: ${e.message}", e)
				return UploadResult.RETRY
			}


			// Retryable error: refresh the credentials in case they caused it, then retry after a delay
			try {
				credentialsProvider.refresh()
			} catch (e: Exception) {
				// A refresh failure is only logged, so the delayed retry still runs.
				TT2Log.w("$TAG eager replay refresh credentials failed: ", e)
			}

			TT2Log.w("$TAG eager replay data upload error: ", e)
			delay(RETRY_DELAY_TIME)
			// Up to six 5-second waits come before the limit, adding about 30 s in the worst case.
			return upload(uploadObject, numberOfFailedAttempts + 1)

		} catch (e: Exception) {
			TT2Log.d("$TAG eager replay data upload error, retrying later: Cause: ${e.message}", e)

			// Any other exception is deferred to a later run rather than retried here.
			return UploadResult.RETRY
		}
	}

	private companion object {
		const val TAG = "EagerS3ReplayDataUploader"
	}
}
