/*
 * Models a message that is valid over a date span, shown through a card and aimed at an audience
 * by an exposure definition, with nested types for zones, cards and client categories. A Message's
 * equality and hash rest on its id alone, so two instances with the same id match whatever their
 * other fields hold. The enums carry Gson serialized names equal to their numeric codes, and an
 * exposure type can also be looked up from a raw code.
 */
package se.daltaria.tt2_domain.model.central

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Objects
import kotlin.ranges.ClosedRange

@Deprecated("")
open class Message(
    val id: Long,
    val name: String,
    val fromDate: Date,
    val toDate: Date,
    val card: Card,
    val exposureDefinition: ExposureDefinition
) {

    @Suppress("MemberVisibilityCanBePrivate")
    val dateRange: ClosedRange<Date> = fromDate..toDate

    override fun toString(): String {
        // Card is left out of this text, and the exposure definition prints only its type.
        return "Message(id=$id, name='$name', fromDate=$fromDate, toDate=$toDate," + " exposureDefinition=$exposureDefinition, dateRange=$dateRange)"
    }

    override fun equals(other: Any?): Boolean {
        (other as? Message)?.let {
            // Any subclass instance with the same id also counts as equal, consistent with
            // hashCode hashing only id.
            return it.id == id
        }
        return false
    }

    override fun hashCode(): Int = Objects.hash(id)

    class ExposureDefinition constructor(
        val type: Type,
        val zones: List<Zone>,
        val selectedProducts: List<String>,
        val clientCategories: List<ClientCategory>
    ) {

        override fun toString(): String = "ExposureDefinition(type=$type)"

        enum class Type(val code: Int) {

            @SerializedName("-1")
            UNKNOWN(-1),

            @SerializedName("0")
            WHOLE_MAP(0),

            @SerializedName("1")
            ZONES(1),

            @SerializedName("2")
            PRODUCTS(2),

            @SerializedName("3")
            CATEGORY(3),

            @SerializedName("4")
            WELCOME(4);
            companion object {

                /**
                 * Codes are distinct, so each code keys exactly one constant.
                 */
                private val map = values().associateBy(Type::code)

                /**
                 * An unlisted code such as 7 yields UNKNOWN instead of null or an exception.
                 */
                fun fromCode(code: Int) = map[code] ?: UNKNOWN
            }
        }

        companion object {
            /**
             * Targets the whole map, so zones, products and categories stay empty.
             */
            fun wholeMap() = ExposureDefinition(
                type = Type.WHOLE_MAP,
                zones = emptyList(),
                selectedProducts = emptyList(),
                clientCategories = emptyList()
            )
        }
    }

    data class Zone(
        val id: String,
        val coordinates: List<List<List<Double>>>, // [[[Double]]]
        val rtlsOptionsId: Long
    )

    class Card(
        val title: String,
        val description: String,
        val imageUrl: String?,
        val type: Type
    ) {

        enum class Type(val code: Int) {

            @SerializedName("0")
            SMALL(0),

            @SerializedName("1")
            BIG(1);
        }

        companion object {
            /**
             * Holds only body text, with an empty title and no image.
             */
            fun mini(text: String) = Card(title = "", description = text, imageUrl = null, type = Type.SMALL)
        }
    }

    data class ClientCategory(
        val id: Long,
        val clientId: Long,
        val name: String
    ) {

        override fun equals(other: Any?) =
            this === other || (other is ClientCategory && id == other.id && clientId == other.clientId && name == other.name)

        /**
         * For id 1, clientId 2 and a name hashing to h this gives (1*31+2)*31+h, which is 1023+h.
         */
        override fun hashCode() = (id.hashCode() * 31 + clientId.hashCode()) * 31 + name.hashCode()

        override fun toString() = "ClientCategory(id=$id, clientId=$clientId, name=$name)"
    }
}
