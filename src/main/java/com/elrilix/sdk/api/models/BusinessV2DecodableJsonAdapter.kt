/*
 * Reads and writes BusinessV2Decodable as a JSON object through Moshi. While reading, each key is
 * matched against a fixed name table, its value is handed to a per-type adapter obtained from the
 * Moshi instance at construction, and unknown keys are skipped. The model is built only after the
 * object closes, so a required field that never appeared fails there. Writing emits all nine keys
 * in one fixed order using the same adapters.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for json which holds business information.
 */
class BusinessV2DecodableJsonAdapter(moshi: Moshi) : JsonAdapter<BusinessV2Decodable>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering or inserting names means renumbering those branches. The JSON keys "logo" and
     * "pageflip" map to the properties logoOnWhite and pageFlip.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "website", "description",
            "description_markdown", "logo", "color", "pageflip", "country")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * This adapter handles the same String type as stringAdapter; its results are simply stored
     * without the null check that required fields get.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "website")

    private val pageFlipV2Adapter: JsonAdapter<PageFlipV2> =
        moshi.adapter(PageFlipV2::class.java, emptySet(), "pageFlip")

    private val countryV2DecodableAdapter: JsonAdapter<CountryV2Decodable> =
        moshi.adapter(CountryV2Decodable::class.java, emptySet(), "country")

    override fun toString(): String = "GeneratedJsonAdapter(BusinessV2Decodable)"

    override fun fromJson(reader: JsonReader): BusinessV2Decodable? = reader.run {
        // Every slot starts as null so that, after the loop, a key absent from the input can be
        // told apart from one that was read.
        var id: String? = null
        var name: String? = null
        var website: String? = null
        var description: String? = null
        var descriptionMarkdown: String? = null
        var logoOnWhite: String? = null
        var color: String? = null
        var pageFlip: PageFlipV2? = null
        var country: CountryV2Decodable? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> { skipName(); skipValue() }
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull. For
                    // example, {"id": null} throws at this point, while {} passes the loop and
                    // fails later with missingProperty. If a key is repeated, the later value
                    // overwrites the earlier one.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    website = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    descriptionMarkdown = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    logoOnWhite = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logoOnWhite", "logo", reader)
                }
                6 -> {
                    color = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    pageFlip = pageFlipV2Adapter.fromJson(reader) ?: throw Util.unexpectedNull("pageFlip", "pageflip", reader)
                }
                8 -> {
                    country = countryV2DecodableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
                }
            }
        }
        endObject()

        // The required fields are checked in argument order, so when several are missing, the
        // error names id first.
        BusinessV2Decodable(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            website = website,
            description = description,
            descriptionMarkdown = descriptionMarkdown,
            logoOnWhite = logoOnWhite ?: throw Util.missingProperty("logoOnWhite", "logo", reader),
            color = color,
            pageFlip = pageFlip ?: throw Util.missingProperty("pageFlip", "pageflip", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BusinessV2Decodable?) {
        // Only non-null values are accepted, and a nullable value must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            // Keys are written in this fixed order whatever their order was in the JSON that was
            // read.
            beginObject()
            name("id")
            stringAdapter.toJson(writer, value_.id)
            name("name")
            stringAdapter.toJson(writer, value_.name)
            name("website")
            nullableStringAdapter.toJson(writer, value_.website)
            name("description")
            nullableStringAdapter.toJson(writer, value_.description)
            name("description_markdown")
            nullableStringAdapter.toJson(writer, value_.descriptionMarkdown)
            name("logo")
            stringAdapter.toJson(writer, value_.logoOnWhite)
            name("color")
            nullableStringAdapter.toJson(writer, value_.color)
            name("pageflip")
            pageFlipV2Adapter.toJson(writer, value_.pageFlip)
            name("country")
            countryV2DecodableAdapter.toJson(writer, value_.country)
            endObject()
        }
    }
}
