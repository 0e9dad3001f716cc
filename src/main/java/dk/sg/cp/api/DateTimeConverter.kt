/*
 * Converts Date values to and from JSON strings for Gson. Serializing always uses the first
 * pattern in UTC, so a zero offset is written as Z. Deserializing tries the patterns in order and
 * returns the first successful parse, or null for blank or unmatched text.
 */
package dk.sg.cp.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads and writes the backend's ISO-8601 date-times (UTC when the text carries no zone).
 */
open class DateTimeConverter : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * SimpleDateFormat.parse may stop before the end of the text, so the zoned patterns must come
     * first; otherwise an unzoned pattern would match and the offset would be ignored.
     */
    private val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /**
     * A new formatter is made per call, since SimpleDateFormat keeps mutable state and cannot be
     * shared across threads.
     */
    private fun format(pattern: String) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(format(patterns[0]).format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        val text = json.asString
        if (text.isBlank()) return null
        for (pattern in patterns) {
            try {
                return format(pattern).parse(text)
            } catch (_: java.text.ParseException) {
            }
        }
        return null
    }
}
