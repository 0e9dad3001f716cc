/*
 * Forwards wayfinding analytics calls to one WayfindingAnalyticsBusiness built from the
 * constructor's thresholds and active floor data. Ordinary and ML position updates are passed on
 * as they arrive. Start, stop and visit-end calls return whatever TriggerEvent the business
 * produces.
 */
package se.daltaria.tt2.internal.controllers.analytics.wayfinding

import se.daltaria.tt2.internal.core.model.positionkit.FloorData
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

internal class AnalyticsWayfindingController(
    private val rangeThreshold: Double = 10.0,
    private val distanceThreshold: Float = 0.7f,
    private val activeFloorData: FloorData
) {

    /**
     * Nullable and mutable, but assigned only here. Every method uses safe calls, so a null value
     * makes updates no-ops and makes the trigger methods return null.
     */
    private var wayFindingAnalyticsBusiness:
            WayfindingAnalyticsBusiness? =
        WayfindingAnalyticsBusiness(
            rangeThreshold = rangeThreshold,
            distanceThreshold = distanceThreshold,
            activeFloorData = activeFloorData
        )


    fun onNewPosition(
        navBundle: NavBundle
    ){
        wayFindingAnalyticsBusiness
            ?.onNewPosition(
                navBundle = navBundle
            )
    }

    fun onNewMLPosition(
        navBundle: NavBundle
    ){
        wayFindingAnalyticsBusiness
            ?.onNewMLPosition(
                navBundle = navBundle
            )
    }

    /**
     * Null comes either from the business itself or from the business being unset.
     */
    fun startTrackingWayFinding(
        itemPosition: IItemPosition
    ): TriggerEvent? =
        wayFindingAnalyticsBusiness?.
            startTracking(
                itemPosition = itemPosition
            )

    fun stopTrackingWayFinding(
        itemPosition: IItemPosition
    ): TriggerEvent? =
        wayFindingAnalyticsBusiness
            ?.stopTracking(
                itemPosition = itemPosition
            )

    fun stopVisit(
    ): TriggerEvent? =
        wayFindingAnalyticsBusiness
            ?.stopVisit()
}
