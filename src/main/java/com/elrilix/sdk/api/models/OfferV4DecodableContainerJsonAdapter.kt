/*
 * Converts between a JSON object holding one "offer" key and OfferV4DecodableContainer. In both
 * directions it passes the nested value to the Moshi adapter for OfferV4Decodable. Reading walks
 * the object's keys, keeps the last "offer" seen and skips all others; writing always emits just
 * that one key.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfferV4DecodableContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferV4DecodableContainer>() {

  private val options: JsonReader.Options = JsonReader.Options.of("offer")

  private val offerV4DecodableAdapter: JsonAdapter<OfferV4Decodable> =
      moshi.adapter(OfferV4Decodable::class.java, emptySet(), "offer")

  override fun toString(): String = "GeneratedJsonAdapter(OfferV4DecodableContainer)"

  override fun fromJson(reader: JsonReader): OfferV4DecodableContainer? {
    reader.beginObject()
    var offer: OfferV4Decodable? = null
    while (reader.hasNext()) {
      // selectName returns 0 for "offer" and -1 for any other key. For -1 both the key's name and
      // its value are skipped, so the reader stays aligned.
      when (reader.selectName(this.options)) {
        0 -> offer = this.offerV4DecodableAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("offer", "offer", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no "offer" key fails here with missingProperty rather than producing null.
    return OfferV4DecodableContainer(
        offer = offer ?: throw Util.missingProperty("offer", "offer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OfferV4DecodableContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offer")
    this.offerV4DecodableAdapter.toJson(writer, value_.offer)
    writer.endObject()
  }
}
