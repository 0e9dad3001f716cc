/*
 * Data class bundling a list of scan events into one value.
 */
package se.daltaria.tt2.internal.core.common.events.analytics

import se.daltaria.tt2_domain.model.stat.ScanEvent

internal data class AnalyticsScanEvent(
    val scanEvents: List<ScanEvent>,
)
