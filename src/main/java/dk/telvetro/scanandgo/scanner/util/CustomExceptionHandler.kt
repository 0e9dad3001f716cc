/*
 * On an uncaught exception, checks the stack trace for a camera library. If one is found, it
 * switches the preview preference to the other engine and flags a crash. It then stores the trace
 * with the last 20 log messages and hands off to the previous default handler.
 */
package dk.telvetro.scanandgo.scanner.util

import android.util.Log
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.camera.CameraPreviewType
import dk.telvetro.scanandgo.scanner.log.AppLog

class CustomExceptionHandler : Thread.UncaughtExceptionHandler {

	/**
	 * Captured when the object is built, so it must be created before being installed as the
	 * default.
	 */
	private val defaultUEH : Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

	override fun uncaughtException(t : Thread, e : Throwable) {
		val stackTraceString = Log.getStackTraceString(e)

		// A crash from one engine switches to the other: cameraview selects CAMERAX, and
		// androidx.camera selects CAMERA_LIB.
		if (stackTraceString.contains("otaliastudios.cameraview")) {
			ScannerPreferences.cameraPreviewMode = CameraPreviewType.CAMERAX
			ScannerPreferences.setCameraPreviewCrash(true)
		} else if (stackTraceString.contains("androidx.camera")) {
			ScannerPreferences.cameraPreviewMode = CameraPreviewType.CAMERA_LIB
			ScannerPreferences.setCameraPreviewCrash(true)
		}
		// The always-true predicate keeps every message, up to 20.
		val lastMessages = AppLog.lastMessages(20) { true }
		ScannerPreferences.setLastSessionCrashInfo("$stackTraceString; last 20 logs: $lastMessages")

		// Passes the crash on so default handling still runs; if no handler was captured, nothing
		// is passed on.
		defaultUEH?.uncaughtException(t, e)
	}
}
