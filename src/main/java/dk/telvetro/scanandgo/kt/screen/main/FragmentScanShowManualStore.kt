/*
 * Shows the store sheet at once with showNow after 300 ms; if the coroutine is cancelled during
 * the delay, the sheet is not shown.
 */
package dk.telvetro.scanandgo.kt.screen.main

import androidx.fragment.app.FragmentManager
import dk.telvetro.scanandgo.kt.screen.store.StoresListBottomFragment
import kotlinx.coroutines.delay

internal suspend fun showNewSheetAfterDelay(
	newSheet: StoresListBottomFragment,
	fragManager: FragmentManager
) {
	delay(300)
	newSheet.showNow(fragManager, null)
}
