/*
 * Exposes positioning and venue status for reading only, with no setters. Most values come in
 * pairs: a plain property for a one-off read and a LiveData that lifecycle-bound observers watch
 * for changes. A few values, such as isReferenceAngleCertain, currentMLModelName,
 * isPositionServiceRunning and initialGPSLocation, have only the plain property and cannot be
 * observed.
 */
package se.daltaria.tt2.pub.controllers.status

import androidx.lifecycle.LiveData
import se.daltaria.tt2.pub.model.gnss.GNSSAttack
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle

interface StatusController {

    val activeLocationType: LocationType

    val activeLocationTypeLiveData: LiveData<LocationType>

    /**
     * The LiveData carries nullable values, so observers must handle a null position as well as
     * the direct reader.
     */
    val currentActiveLngLatLiveData: LiveData<LngLat?>
    val currentActiveLngLatPosition: LngLat?

    val currentGNSSSettings: GNSSSettings?

    val currentGNSSSettingsLiveData: LiveData<GNSSSettings>

    val currentOffsetDirection: Double

    val currentOffsetDirectionLiveData: LiveData<Double>

    val currentOSGNSSLocation: LngLat?

    val currentOSGNSSLocationLiveData: LiveData<LngLat?>

    val currentTT2GNSSLocationLiveData: LiveData<LngLat?>

    val currentTT2GNSSLocation: LngLat?

    val currentTT2Location: LngLat?

    val currentTT2LocationLiveData: LiveData<LngLat?>

    val currentPosition: NavBundle?

    val currentPositionLiveData: LiveData<NavBundle?>

    /**
     * Null here is distinct from an empty list, which the LiveData type uses instead.
     */
    val currentGNSSAttackInfo: List<GNSSAttack>?

    val currentGNSSAttackInfoLiveData: LiveData<List<GNSSAttack>>

    val isPositionKitEngineReady: Boolean
    /**
     * This LiveData carries Boolean? while the property is a plain Boolean, so observers may get
     * null.
     */
    val isPositionKitEngineReadyLiveData: LiveData<Boolean?>

    val isVenueInitialized: Boolean

    val isVenueInitializedLiveData: LiveData<Boolean>

    val isTT2Initialized: Boolean

    val isTT2InitializedLiveData: LiveData<Boolean>

    val isReferenceAngleCertain: Boolean

    val isINSReady: Boolean

    val isINSReadyLiveData: LiveData<Boolean?>

    val currentVisitId: Long?

    val currentVisitIdLiveData: LiveData<Long?>

    val hasVisit: Boolean

    val hasVisitLiveData: LiveData<Boolean>

    val currentMLModelName: String?

    val isPositionServiceRunning: Boolean

    val isPositioningActive: Boolean

    val isPositioningActiveLiveData: LiveData<Boolean?>

    val initialGPSLocation: LngLat?
}
