/*
 * Runs the given lambda each time the SwipeRefreshLayout reports a pull-to-refresh.
 */
package dk.telvetro.scanandgo.kt.screen.main

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentScanRefreshListener(private val function: () -> Unit) :
	SwipeRefreshLayout.OnRefreshListener {

	override fun onRefresh() {
		function.invoke()
	}
}
