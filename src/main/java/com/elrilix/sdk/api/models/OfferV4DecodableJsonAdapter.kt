/*
 * Maps an offer JSON object to and from OfferV4Decodable. The JSON uses snake_case keys such as
 * webshop_link and currency_code. Each field's value is handled by a Moshi adapter looked up once,
 * when this adapter is constructed. Reading collects values into local variables while scanning
 * keys, then checks the required ones and builds the object; writing emits all fourteen keys in a
 * fixed order. Only description, webshop_link and savings may be null or absent.
 */
package com.elrilix.sdk.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class OfferV4DecodableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfferV4Decodable>() {

  /**
   * Each name's position here is the index selectName returns, so the when branches in fromJson
   * depend on this order. For example, "price" is index 5 and "business" is index 13. Inserting a
   * name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "images", "webshop_link", "price", "currency_code", "savings", "piece_count", "unit_symbol",
      "unit_size", "validity", "visible_from", "business")

  /**
   * One non-null String adapter serves id, name, currency_code and visible_from. A JSON null for
   * any of these makes fromJson throw unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val listOfImageV4Adapter: JsonAdapter<List<ImageV4>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImageV4::class.java),
      emptySet(), "images")

  /**
   * Uses the primitive double type, so a JSON null is rejected for price. The savings adapter
   * below uses the boxed type, which turns a JSON null into a Kotlin null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "price")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "savings")

  private val pieceCountAdapter: JsonAdapter<PieceCount> = moshi.adapter(PieceCount::class.java,
      emptySet(), "pieceCount")

  private val quantityUnitAdapter: JsonAdapter<QuantityUnit> = moshi.adapter(QuantityUnit::class.java,
      emptySet(), "unitSymbol")

  private val unitSizeAdapter: JsonAdapter<UnitSize> = moshi.adapter(UnitSize::class.java,
      emptySet(), "unitSize")

  private val validityAdapter: JsonAdapter<Validity> = moshi.adapter(Validity::class.java,
      emptySet(), "validity")

  private val businessV4DecodableAdapter: JsonAdapter<BusinessV4Decodable> =
      moshi.adapter(BusinessV4Decodable::class.java, emptySet(), "business")

  override fun toString(): String = "GeneratedJsonAdapter(OfferV4Decodable)"

  override fun fromJson(reader: JsonReader): OfferV4Decodable? {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var images: List<ImageV4>? = null
    var webshop: String? = null
    var price: Double? = null
    var currency: String? = null
    var savings: Double? = null
    var pieceCount: PieceCount? = null
    var unitSymbol: QuantityUnit? = null
    var unitSize: UnitSize? = null
    var validity: Validity? = null
    var visibleFrom: String? = null
    var business: BusinessV4Decodable? = null
    // If a key appears twice, its last value wins, because each branch overwrites the local
    // variable.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        // For nullable fields, an explicit JSON null and an absent key give the same result: null
        // in the built object.
        2 -> description = this.nullableStringAdapter.fromJson(reader)
        3 -> images = this.listOfImageV4Adapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "images", "images", reader)
        4 -> webshop = this.nullableStringAdapter.fromJson(reader)
        5 -> price = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        6 -> currency = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "currency", "currency_code", reader)
        7 -> savings = this.nullableDoubleAdapter.fromJson(reader)
        8 -> pieceCount = this.pieceCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "pieceCount", "piece_count", reader)
        9 -> unitSymbol = this.quantityUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "unitSymbol", "unit_symbol", reader)
        10 -> unitSize = this.unitSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "unitSize", "unit_size", reader)
        11 -> validity = this.validityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "validity", "validity", reader)
        12 -> visibleFrom = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "visibleFrom", "visible_from", reader)
        13 -> business = this.businessV4DecodableAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("business", "business", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, which leaves the reader at the next
          // key. Without it, the next selectName would land on the unread value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject. A missing key is reported through
    // missingProperty with both its Kotlin name and its JSON name, for example ("currency",
    // "currency_code"). A key that was present but null has already failed inside the loop with
    // unexpectedNull.
    return OfferV4Decodable(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        images = images ?: throw Util.missingProperty("images", "images", reader),
        webshop = webshop,
        price = price ?: throw Util.missingProperty("price", "price", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency_code", reader),
        savings = savings,
        pieceCount = pieceCount ?: throw Util.missingProperty("pieceCount", "piece_count", reader),
        unitSymbol = unitSymbol ?: throw Util.missingProperty("unitSymbol", "unit_symbol", reader),
        unitSize = unitSize ?: throw Util.missingProperty("unitSize", "unit_size", reader),
        validity = validity ?: throw Util.missingProperty("validity", "validity", reader),
        visibleFrom = visibleFrom ?: throw Util.missingProperty("visibleFrom", "visible_from",
        reader),
        business = business ?: throw Util.missingProperty("business", "business", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OfferV4Decodable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written under its JSON name, in the same order as options, so the output has
    // the shape fromJson reads.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    this.nullableStringAdapter.toJson(writer, value_.description)
    writer.name("images")
    this.listOfImageV4Adapter.toJson(writer, value_.images)
    writer.name("webshop_link")
    this.nullableStringAdapter.toJson(writer, value_.webshop)
    writer.name("price")
    this.doubleAdapter.toJson(writer, value_.price)
    writer.name("currency_code")
    this.stringAdapter.toJson(writer, value_.currency)
    writer.name("savings")
    this.nullableDoubleAdapter.toJson(writer, value_.savings)
    writer.name("piece_count")
    this.pieceCountAdapter.toJson(writer, value_.pieceCount)
    writer.name("unit_symbol")
    this.quantityUnitAdapter.toJson(writer, value_.unitSymbol)
    writer.name("unit_size")
    this.unitSizeAdapter.toJson(writer, value_.unitSize)
    writer.name("validity")
    this.validityAdapter.toJson(writer, value_.validity)
    writer.name("visible_from")
    // visibleFrom goes through the same String adapter as id, so its text is written back exactly
    // as it was read, with no date parsing.
    this.stringAdapter.toJson(writer, value_.visibleFrom)
    writer.name("business")
    this.businessV4DecodableAdapter.toJson(writer, value_.business)
    writer.endObject()
  }
}
