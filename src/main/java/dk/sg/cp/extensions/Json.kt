package dk.sg.cp.extensions

import org.json.JSONArray
import org.json.JSONObject

/**
 * The array's entries as strings, in order.
 */
fun JSONArray.toStringList(): List<String> = (0 until length()).map { getString(it) }

/**
 * Maps each key to its value; where the value is an array (as in Algolia's hierarchical
 * categories) the key maps to the array's first entry, and keys with an empty array are left out.
 */
fun JSONObject.toMapWhenValuesArray(): Map<String, String> = keys().asSequence().mapNotNull { key ->
    when (val value = get(key)) {
        is JSONArray -> if (value.length() > 0) key to value.getString(0) else null
        else -> key to value.toString()
    }
}.toMap()
