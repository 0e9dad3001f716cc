/*
 * Error carrying a name, a message and a list of ApiEanError entries; unknown JSON fields are
 * ignored.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductErrorDetailed(
    override val errorName: String? = null,
    override val message: String? = null,
    @JsonProperty("data")
    val eanErrors: List<ApiEanError>? = null
) : ProductErrorBase
