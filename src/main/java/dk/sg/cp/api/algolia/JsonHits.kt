package dk.sg.cp.api.algolia

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns search hits into objects: each hit fills a new instance of the type (made with its
 * no-argument constructor) through the converter, which also gets the hit's position.
 */
fun <T> JSONArray.convert(converter: (JSONObject, Int, T) -> T, type: Class<T>): List<T> =
    (0 until length()).mapNotNull { index ->
        optJSONObject(index)?.let { converter(it, index, type.getDeclaredConstructor().newInstance()) }
    }
