/*
 * How a shop was chosen, which CheckinInfo uses to pick its shop info.
 */
package dk.telvetro.scanandgo.kt.checkin

enum class FallbackMode {
    CHECKIN, GEO, MANUAL
}
