/*
 * Simple error with a name and message, both null when the JSON omits them.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductError(override val errorName: String? = null, override val message: String? = null) : ProductErrorBase
