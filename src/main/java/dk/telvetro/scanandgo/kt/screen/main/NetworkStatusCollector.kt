/*
 * Records each emitted network status as WifiBottomSheetDialog's last known status and keeps no
 * state of its own.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.netmon.NetworkStatus
import dk.telvetro.scanandgo.kt.widget.WifiBottomSheetDialog
import kotlinx.coroutines.flow.FlowCollector

internal object NetworkStatusCollector : FlowCollector<NetworkStatus> {

	override suspend fun emit(value: NetworkStatus) {
		WifiBottomSheetDialog.setLastKnownNetworkStatus(value)
	}
}
