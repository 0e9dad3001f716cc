/*
 * Serializable crash record with a timestamp, device and version details; the server address and
 * stack trace may be null.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording

import kotlinx.serialization.Serializable

@Serializable
internal data class TT2CrashReport(
	val systemTimestamp: Long,
	val os: String,
	val deviceModel: String,
	val sdkVersion: String,
	val vpsVersion: String,
	val centralServerAddress: String?,
	val stackTrace: String?
)
