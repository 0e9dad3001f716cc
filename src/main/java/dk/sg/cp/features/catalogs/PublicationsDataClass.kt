package dk.sg.cp.features.catalogs

import com.elrilix.sdk.api.models.PublicationV2
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date

/**
 * The leaflet the user opened, shared by the leaflet list and the page screens, and the parsing of
 * a leaflet's run dates.
 */
object PublicationsDataClass {
    var currentPublication: PublicationV2? = null

    fun convertStartDateStringToDate(date: String): Date? = parse(date)

    fun convertEndDateStringToDate(date: String): Date? = parse(date)

    /**
     * Reads an ISO-8601 date, with or without time and offset; null when the text is none of them.
     */
    private fun parse(date: String): Date? {
        val text = date.trim()
        val parsers = listOf<(String) -> Date>(
            { Date.from(OffsetDateTime.parse(it).toInstant()) },
            { Date.from(ZonedDateTime.parse(it).toInstant()) },
            { Date.from(LocalDateTime.parse(it).atZone(ZoneId.systemDefault()).toInstant()) },
            { Date.from(LocalDate.parse(it).atStartOfDay(ZoneId.systemDefault()).toInstant()) }
        )
        for (parser in parsers) {
            try {
                return parser(text)
            } catch (e: Exception) {
            }
        }
        return null
    }
}
