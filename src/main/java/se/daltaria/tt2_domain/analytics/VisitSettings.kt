/*
 * Holds per-visit switches for which event kinds to collect, whether to save visit data to a file,
 * and two wayfinding thresholds; every field has a default.
 */
package se.daltaria.tt2_domain.analytics

data class VisitSettings(
    val collectPositionEvents: Boolean = true,
    val collectMLPositionEvents: Boolean = true,
    val collectGeoPositionEvents: Boolean = true,
    val collectZoneEvents: Boolean = true,
    val collectTriggerEvents: Boolean = true,
    val collectScanEvents: Boolean = true,
    val collectAccuracyEvents: Boolean = true,
    val collectVisitScoreEvents: Boolean = true,
    val saveVisitDataOnFile: Boolean = false,
    val wayfindingRangeThreshold: Float = 10f,
    val wayfindingDistanceThreshold: Float = 0.7f
)
