/*
 * Uploads one stored replay-data file through the analytics client and maps the outcome to an
 * UploadResult of SUCCESS, RETRY or DISCARD. upload reads the file named by the S3Data into the
 * shared file field, then runs the network call inside the retry helper. success and abort both
 * delete whatever that field holds, while retry leaves the file on disk so a later call can send
 * it again. Because of that shared field, upload has to set it before success or abort run.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording.upload.proxy

import java.io.File
import kotlin.coroutines.cancellation.CancellationException

import se.daltaria.tt2.internal.core.common.utils.FileManager
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.S3Data
import se.daltaria.tt2.internal.positionKit.vps.recording.upload.UploadResult
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal class ProxyReplayDataUploader2(
    val analyticsApi: TT2AnalyticsClient,
    val fileManager: FileManager
) {

    /**
     * Holds the file read by the latest upload call and stays null until one has been read;
     * success and abort delete the file through this reference.
     */
    var file : File? = null

    suspend fun upload(uploadObject: S3Data): UploadResult {

        TT2Log.d(message = "ProxyReplayDataUploader preparing 2 eager sensor data upload ${uploadObject.identifier}")


        return try {
            // The read sits inside the try, so a read failure is caught below and, since it is not
            // a TT2NetworkException, ends in abort and DISCARD.
            file = fileManager.read(uploadObject.fileName)
            // Wraps the network call with a 3000 ms initial delay and times set to 2; the block's
            // success() value becomes the result, and any exception that leaves the helper falls
            // through to the catches below.
            retry(
                initialDelayMillis = 3000L,
                times = 2,
                retryMessage = "TT2.ProxyReplayDataUploader eager sensor data upload"
            ) {
                analyticsApi.uploadReplayData(
                    bucket = uploadObject.destinationBucket,
                    filePath = uploadObject.destinationPath,
                    fileName = uploadObject.identifier,
                    file = file!!
                )
                success()
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops, instead of the general
            // catch turning it into DISCARD and deleting the file.
            throw e
        } catch (e: Exception) {
            when (e) {
                is TT2NetworkException -> {
                    when (e) {
                        is TT2NetworkException.BadRequestException -> {
                            TT2Log.w(
                                message = "ProxyReplayDataUploader upload error: " +
                                        "BadRequestException: ${e.code}",
                                throwable = e
                            )
                            // A bad request is treated as final: the file is deleted and DISCARD
                            // is returned, so the same payload is not sent again.
                            abort(e)
                        }
                        is TT2NetworkException.InternalServerErrorException -> {
                            TT2Log.w(
                                message = "ProxyReplayDataUploader upload error: " +
                                        "InternalServerErrorException: ${e.code}",
                                throwable = e
                            )
                            // This calls the member retry() rather than the imported helper;
                            // server, network, unavailable-service and unknown-host failures all
                            // return RETRY without deleting, so the file stays on disk for the
                            // next attempt.
                            retry()
                        }
                        is TT2NetworkException.NetworkFailureException -> {
                            TT2Log.w(
                                message = "ProxyReplayDataUploader upload error: " +
                                        "NetworkFailureException: ${e.code}",
                                throwable = e
                            )
                            retry()
                        }
                        is TT2NetworkException.ServiceUnavailableException -> {
                            TT2Log.w(
                                message = "ProxyReplayDataUploader upload error: " +
                                        "ServiceUnavailableException: ${e.code}",
                                throwable = e
                            )
                            retry()
                        }
                        is TT2NetworkException.UnknownHostException -> {
                            TT2Log.w(
                                message = "ProxyReplayDataUploader upload error: " +
                                        "UnknownHostException: ${e.code}",
                                throwable = e
                            )
                            retry()
                        }
                    }
                }
                else -> {
                    abort(e)
                }
            }
        }
    }

    fun success() : UploadResult {
        TT2Log.d("ProxyReplayDataUploader eager sensor data upload success")
        // The ?. call skips deletion when upload has not set a file.
        file?.delete()
        return UploadResult.SUCCESS
    }

    fun abort(e: Throwable): UploadResult {
        TT2Log.d(message = "ProxyReplayDataUploader eager sensor data upload abort: Cause: ${e.message}", throwable = e)
        file?.delete()
        return UploadResult.DISCARD
    }

    fun retry(): UploadResult {
        return UploadResult.RETRY
    }

    companion object {
        private const val TAG = "ProxyReplayDataUploader"
    }
}
