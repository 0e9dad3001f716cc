/*
 * Lists the three upload types: work manager, direct and proxy.
 */
package se.daltaria.tt2.internal.positionKit.vps.recording

internal enum class UploadType {
	WORK_MANAGER,
	DIRECT,
	PROXY
}
