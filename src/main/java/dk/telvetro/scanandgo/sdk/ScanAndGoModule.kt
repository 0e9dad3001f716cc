/*
 * Hooks for basket additions and completed purchases; both default to doing nothing.
 */
package dk.telvetro.scanandgo.sdk

import java.util.Date

interface ScanAndGoModule {
	fun onAddToBasket(ean: String, scanDate: Date, vikingStoreId: Int) {

	}

	fun onPurchaseCompleted() {

	}
}
