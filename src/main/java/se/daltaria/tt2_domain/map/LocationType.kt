/*
 * Names which source, TT2_INS or GNSS, produced a location update.
 */
package se.daltaria.tt2_domain.map

enum class LocationType {
    TT2_INS, GNSS
}
