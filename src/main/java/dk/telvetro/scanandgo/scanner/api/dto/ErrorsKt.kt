@file:JvmName("ErrorsKt")

package dk.telvetro.scanandgo.scanner.api.dto

import dk.telvetro.scanandgo.scanner.api.ApiProvider
import retrofit2.Response

// Tries the detailed error format first and falls back to the plain one.
fun Response<*>.tryGetError() : ProductErrorBase? {
    // The error body can be read once, so it is stored and both parsers reuse the same string.
    val stringError: String? = errorBody()?.string()
    return try {
        ApiProvider.objectMapper.readValue(stringError, ProductErrorDetailed::class.java)
    } catch (Ignore: Throwable) {
        null
    } ?: try {
        ApiProvider.objectMapper.readValue(stringError, ProductError::class.java)
    } catch (Ignore: Throwable) {
        null
    }
}
