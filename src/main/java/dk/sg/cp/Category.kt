package dk.sg.cp

/**
 * Categories of data, each with its code
 */
enum class Category(val code : String) {
    /**
     * Each code is the string tied to its category.
     */
    LEAFLET("cpLeaflet"),
    M_OFFERS("cpMoffers"),
    P_OFFERS("cpPoffers"),
    PUNCH_CARD("cpPunch")
}
