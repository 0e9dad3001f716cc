/*
 * Sealed marker type; only types in this package and module may implement it.
 */
package se.tt2.vps.pub.models.gnss

sealed interface EphemerisParams
