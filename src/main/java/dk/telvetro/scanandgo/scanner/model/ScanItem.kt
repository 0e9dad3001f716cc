/*
 * Serializable record of one scanned barcode with its name, prices, discount, quantities and
 * limit, related items, selection and edit flags, list id and optional security tag type.
 */
package dk.telvetro.scanandgo.scanner.model

import java.io.Serializable

data class ScanItem(
	val id: Long,

	val barcode: String,

	val createdTs: Long,

	val displayName: String,

	val displayTotal: Long,

	val unitPrice: Long,

	val isPending: Boolean,

	val isWeighted: Boolean,

	val rabat: Long,

	val scannedQuantity: Int,

	val maxQuantity: Int,

	val related: List<RelatedItem>,

	val selected: Boolean = false,

	val qty: Float = 0f,

	val qtyInt: Int = 0,

	val canEditPrice: Boolean = false,

	val listId: String,

	val securityTagType: String? = null
) : Serializable
