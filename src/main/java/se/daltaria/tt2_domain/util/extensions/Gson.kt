/*
 * Parses JSON text into T with a new Gson and a reified TypeToken, so generic type arguments are
 * kept.
 */
package se.daltaria.tt2_domain.util.extensions

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> String.parseData(): T {
    val gson = Gson()
    return gson.fromJson(this, object : TypeToken<T>() {}.type)
}
