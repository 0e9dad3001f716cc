/*
 * Converts BrandingV2 values to and from JSON objects with five optional string keys using Moshi's
 * streaming reader and writer. fromJson walks the object and matches each key to its position in
 * options. It stores each value in a local variable, skips unknown keys, and then builds
 * BrandingV2 from what it found. toJson writes the same five keys in a fixed order.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BrandingV2JsonAdapter(moshi: Moshi) : JsonAdapter<BrandingV2>() {

    /**
     * Key order sets the index selectName returns: "name" is 0 and "color" is 4, so reordering
     * this list breaks the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "website", "description", "logo", "color")
    /**
     * All five fields share this one nullable String adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): BrandingV2 {
        var name: String? = null
        var website: String? = null
        var description: String? = null
        var logoURL: String? = null
        var colorHex: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> website = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> logoURL = nullableStringAdapter.fromJson(reader)
                4 -> colorHex = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys and explicit JSON nulls both reach here as null, and a duplicated key keeps
        // the last value read.
        return BrandingV2(
            name = name,
            website = website,
            description = description,
            logoURL = logoURL,
            colorHex = colorHex
        )
    }

    override fun toJson(writer: JsonWriter, value_: BrandingV2?) {
        // A null root value is rejected rather than written as JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        // The JSON keys differ from the property names here and below: logoURL is written as
        // "logo" and colorHex as "color", matching options so values round-trip.
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logoURL)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.colorHex)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("BrandingV2").append(')')
        }
    }
}
