/*
 * Three flags for collecting positions, ML positions and accuracy, all enabled by default.
 */
package se.daltaria.tt2.internal.core.model.analytics

data class AnalyticsSettings(
    val isPositionCollectionActivated: Boolean = true,
    val isMLPositionsCollectionActivated: Boolean = true,
    val isAccuracyCollectionActivated: Boolean = true,
)
