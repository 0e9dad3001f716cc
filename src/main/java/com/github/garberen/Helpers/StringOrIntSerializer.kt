/*
 * Gson serializer that writes a StringOrInt as a bare JSON primitive rather than an object, so
 * Str("5") becomes "5" and IntVal(5) becomes 5.
 */
package com.github.garberen.Helpers

import com.github.garberen.StringOrInt
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class StringOrIntSerializer: JsonSerializer<StringOrInt> {
    override fun serialize(src: StringOrInt?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return when(src){
            // A null source is written as JSON null rather than throwing.
            null -> JsonNull.INSTANCE
            is StringOrInt.Str -> JsonPrimitive(src.value)
            is StringOrInt.IntVal -> JsonPrimitive(src.value)
        }
    }
}
