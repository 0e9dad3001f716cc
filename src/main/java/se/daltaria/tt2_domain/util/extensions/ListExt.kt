/*
 * Serializes lists of strings, longs, ints, floats or doubles to a JSON array string with the
 * default kotlinx Json, e.g. listOf(1, 2) becomes [1,2].
 */
package se.daltaria.tt2_domain.util.extensions

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

fun List<String>.listStringToJArrayString(): String = Json.encodeToString(this)

fun List<Long>.listLongToJArrayString(): String = Json.encodeToString(this)

fun List<Int>.listIntToJArrayString(): String = Json.encodeToString(this)

fun List<Float>.listFloatToJArrayString(): String = Json.encodeToString(this)

fun List<Double>.listDoubleToJArrayString(): String = Json.encodeToString(this)
