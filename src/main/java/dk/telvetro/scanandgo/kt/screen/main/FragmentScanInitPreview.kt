/*
 * Starts preview setup by running the fragment's permission request flow and nothing else.
 */
package dk.telvetro.scanandgo.kt.screen.main

internal suspend fun FragmentScan.initPreviewPermissions() {
	proceedRequestPermissions()
}
