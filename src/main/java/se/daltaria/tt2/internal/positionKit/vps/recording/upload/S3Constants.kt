/*
 * Names the S3 bucket constant shared by the recording upload package.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording.upload

internal object S3Constants {

    internal const val S3_RECORDING_BUCKET = "example-public-files"
}
