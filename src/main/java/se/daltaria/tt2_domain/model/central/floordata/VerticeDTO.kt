/*
 * Serializable graph vertex with an id, x/y position, cost and integer-weighted neighbor map.
 */
package se.daltaria.tt2_domain.model.central.floordata

import kotlinx.serialization.Serializable

/**
 * Property names become the encoded field names.
 */
@Serializable
data class VerticeDTO(
	val cost: Int,
	val id: String,
	val neighbors: Map<String, Int>,
	val x: Float,
	val y: Float
)
