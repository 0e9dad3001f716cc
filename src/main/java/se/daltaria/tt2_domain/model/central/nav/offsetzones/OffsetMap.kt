/*
 * Groups offset zones with map dimensions, which OffsetZoneDeserializer always sets to zero.
 */
package se.daltaria.tt2_domain.model.central.nav.offsetzones

data class OffsetMap(
    val width: Float,
    val height: Float,
    val zones: List<OffsetZone>
)
