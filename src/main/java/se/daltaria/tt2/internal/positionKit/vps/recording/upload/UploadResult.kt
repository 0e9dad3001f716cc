package se.daltaria.tt2.internal.positionKit.vps.recording.upload

/**
 *
 * SUCCESS: Upload successful
 * RETRY: Upload failed, retry later. Used if uploading was not retryable and the upload should be retried later (offline etc).
 * DISCARD: Upload failed, do not retry. Used to stop endless retries, eg. when the file to upload does not exist
 */
internal enum class UploadResult { SUCCESS, RETRY, DISCARD }
