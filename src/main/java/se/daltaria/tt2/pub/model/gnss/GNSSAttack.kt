/*
 * Describes one GNSS attack: its family, text, affected bands, power profile and optional notes.
 */
package se.daltaria.tt2.pub.model.gnss

data class GNSSAttack(
    val family: AttackFamily,
    val title: String,
    val description: String,
    val affectedBands: Set<GNSSBand>,
    val powerProfile: PowerProfile,
    val notes: String?
)
