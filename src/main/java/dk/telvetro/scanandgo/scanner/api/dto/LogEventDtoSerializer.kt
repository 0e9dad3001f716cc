/*
 * Writes a LogEventDto as one JSON object holding its name and category, plus its data when that
 * is not null.
 */
package dk.telvetro.scanandgo.scanner.api.dto

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.io.IOException

class LogEventDtoSerializer : JsonSerializer<LogEventDto>() {

    @Throws(IOException::class)
    override fun serialize(value: LogEventDto?, gen: JsonGenerator?, serializers: SerializerProvider?) {
        // A null value or generator writes nothing at all, not even an empty object.
        if (gen == null || value == null) return
        gen.writeStartObject()
        gen.writeStringField("name", value.name)
        gen.writeStringField("category", value.category)
        value.data?.let {
            // The key is built from the name, so with name scan the data is written under
            // scanData.
            gen.writeObjectField("${value.name}Data", value.data)
        }
        gen.writeEndObject()
    }

}
