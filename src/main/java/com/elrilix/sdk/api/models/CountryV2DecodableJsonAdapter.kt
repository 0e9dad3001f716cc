/*
 * Maps CountryV2Decodable to and from a JSON object whose only field is a required string "id".
 * fromJson looks up each key by its index in options and skips any other key along with its value.
 * It fails if "id" is JSON null or never appears. toJson writes that one field and refuses a null
 * value unless the adapter is wrapped with nullSafe().
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryV2DecodableJsonAdapter(moshi: Moshi) : JsonAdapter<CountryV2Decodable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = StringBuilder(40).apply {
      append("GeneratedJsonAdapter(").append("CountryV2Decodable").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): CountryV2Decodable {
    reader.beginObject()
    var id: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here at once, while an absent key is caught only after the loop,
        // when the object is built; a repeated "id" keeps the last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CountryV2Decodable(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryV2Decodable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
