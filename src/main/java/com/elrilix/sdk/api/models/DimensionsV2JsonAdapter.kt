/*
 * Maps DimensionsV2 to and from a JSON object with optional numeric width and height. fromJson
 * matches keys by their index in options, skips unknown keys, and leaves any absent field null, so
 * no key is required. toJson writes both names in a fixed order, width first.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DimensionsV2JsonAdapter(moshi: Moshi) : JsonAdapter<DimensionsV2>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

  /**
   * One adapter serves both fields because they share the type Double?.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "width")

  override fun toString(): String = StringBuilder(34).apply {
      append("GeneratedJsonAdapter(").append("DimensionsV2").append(')')
    }.toString()

  override fun fromJson(reader: JsonReader): DimensionsV2 {
    reader.beginObject()
    var width: Double? = null
    var height: Double? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Neither field is checked for null: {"height":2.5,"depth":1} gives width null and height
        // 2.5, and depth is skipped.
        0 -> width = nullableDoubleAdapter.fromJson(reader)
        1 -> height = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DimensionsV2(
        width = width,
        height = height
    )
  }

  override fun toJson(writer: JsonWriter, value_: DimensionsV2?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("width")
    nullableDoubleAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableDoubleAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
