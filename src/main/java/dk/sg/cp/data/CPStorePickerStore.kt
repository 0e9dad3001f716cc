/*
 * Holds one store's identifiers, address parts and coordinates as a serializable record of
 * nullable strings, with text helpers for display.
 */
package dk.sg.cp.data

import java.io.Serializable

data class CPStorePickerStore(var name: String? = "",
                              var storeId: String? = "",
                              var sapSiteId: String? = "",
                              var vikingStoreId: String? = "",
                              var city: String? = "",
                              var country: String? = "",
                              var street: String? = "",
                              var zip: String? = "",
                              var fullAddress: String? = "",
                              var mapLink: String? = "",
                              var lat: String? = "",
                              var lon: String? = "") : Serializable {

    /**
     * Shows the store name, or n/a when it is null; an empty name stays empty.
     */
    override fun toString(): String {
        return name ?: "n/a"
    }

    /**
     * Joins zip and city with a space; a null part appears as the text null.
     */
    fun postcodeAndCityTxt() : String {
        return "$zip $city"
    }
}
