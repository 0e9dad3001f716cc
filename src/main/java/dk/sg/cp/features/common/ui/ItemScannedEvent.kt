/*
 * Holds one scan as a value: its EAN, when it was scanned and vikingStoreId.
 */
package dk.sg.cp.features.common.ui

import java.util.Date

data class ItemScannedEvent(val ean: String, val scanDate: Date, val vikingStoreId: Int)
