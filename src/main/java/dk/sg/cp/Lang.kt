/*
 * Supported languages with language and country codes; fromStringValue accepts either code and
 * falls back to DA for null or unknown input.
 */
package dk.sg.cp

enum class Lang(val code: String, val country: String) {
    DA("da", "DK"),
    DE("de", "DE"),
    PL("pl", "PL"),
    EN("en", "US"),
    ZU("zu", "ZULU");

    companion object {
        fun fromStringValue(code: String?) = when (code) {
            "da", "DK" -> DA
            "de", "DE" -> DE
            "en", "US" -> EN
            "pl", "PL" -> PL
            "zu", "ZULU" -> ZU
            else -> DA
        }
    }
}
