/*
 * Mutable holder for one upload: local file name, destination bucket, path and identifier.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording.upload

internal data class S3Data(
	var data: String,
	var fileName: String,
	var identifier: String,
	var destinationBucket: String,
	var destinationPath: String,
)
