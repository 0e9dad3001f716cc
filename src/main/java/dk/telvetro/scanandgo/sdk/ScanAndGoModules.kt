/*
 * Composite that forwards each ScanAndGoModule hook to every registered module in the order they
 * were added.
 */
package dk.telvetro.scanandgo.sdk

import java.util.Date

class ScanAndGoModules: ScanAndGoModule {

	/**
	 * Duplicates are kept, so a module added twice receives each hook twice.
	 */
	private val modules = mutableListOf<ScanAndGoModule>()

	fun addModule(module: ScanAndGoModule) {
		modules.add(module)
	}

	override fun onAddToBasket(ean: String, scanDate: Date, vikingStoreId: Int) {
		modules.forEach { module ->
			module.onAddToBasket(ean, scanDate, vikingStoreId)
		}
	}

	override fun onPurchaseCompleted() {
		modules.forEach { module ->
			module.onPurchaseCompleted()
		}
	}
}
