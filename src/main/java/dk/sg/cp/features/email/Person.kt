package dk.sg.cp.features.email

/**
 * One user record read from a brand's provider; brand tags which source it came from.
 */
data class Person(
    var id: Int = 0,
    var email: String = "",
    var haveCards: Boolean = false,
    var brand: String = "" // "fotex", "bilka", "netto", "cs"
)
