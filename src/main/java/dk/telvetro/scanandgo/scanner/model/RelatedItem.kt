/*
 * Serializable item linked to a scan item, holding only its total price.
 */
package dk.telvetro.scanandgo.scanner.model

import java.io.Serializable

data class RelatedItem(
	val totalPrice: Long
) : Serializable
