/*
 * Holds one process-wide ScanAndGoModules instance, created on first companion access.
 */
package dk.telvetro.scanandgo.sdk

class ScanAndGo {
	companion object {
		val scanAndGoModules = ScanAndGoModules()
	}
}
