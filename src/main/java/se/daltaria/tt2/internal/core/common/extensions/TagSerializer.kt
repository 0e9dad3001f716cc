/*
 * Parses a JSON array of strings, for example ["a","b"] into listOf("a","b"), and returns null
 * instead of throwing on malformed or mismatched input.
 */
package se.daltaria.tt2.internal.core.common.extensions

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

object TagSerializer {

	val json = Json { }

	fun decodeListOfStrings(input: String): List<String>? = try {
		Json.decodeFromString(ListSerializer(String.serializer()), input)
	} catch (e: Exception) {
		null
	}
}
