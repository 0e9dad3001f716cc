/*
 * Pairs a string id with string data. Both fields have fixed defaults.
 */
package se.daltaria.tt2.internal.core.database.model.ephemeris

data class EphemeridesEntity(
    val id: String = "currentEphemrides",
    val data: String = "data"
)
