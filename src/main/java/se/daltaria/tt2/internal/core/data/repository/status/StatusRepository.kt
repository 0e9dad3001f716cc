/*
 * Declares the live positioning status: the current position, readiness flags for the engine, VPS
 * and INS, several longitude/latitude sources, compass headings, magnetic field data with
 * geomagnetic values read from it, and the current zones. Only some values have a LiveData
 * counterpart; the rest are read on demand. The readiness flags and magnetic data are read-only
 * properties changed through their set methods.
 */
package se.daltaria.tt2.internal.core.data.repository.status

import android.location.Location
import androidx.lifecycle.LiveData
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle

interface StatusRepository {
    var currentPosition: NavBundle?
    val isPositionKitEngineReady: Boolean
    fun setIsPositionKitEngineReady(isReady: Boolean)
    val isVPSRunning: Boolean
    fun setIsVPSRunning(isRunning: Boolean)
    val isINSReady: Boolean
    fun setIsINSReady(isINSReady: Boolean)
    var initialGPSLocation: LngLat?
    var currentOSGNSSLngLat: LngLat?
    var currentOSGNSSLocation: Location?
    var currentTT2LngLat: LngLat?
    var currentTT2GNSSLngLat: LngLat?
    var currentActiveLngLat: LngLat?
    var currentCompassHeading: Float?
    var currentAverageCompassHeading: Double
    val currentMagneticFieldData: MagneticFieldData?
    fun setMagneticFieldData(magneticFieldData: MagneticFieldData?)
    /**
     * Read from currentMagneticFieldData, so these are null whenever that is null.
     */
    val currentGeomagneticDeclination: Float?
    val currentGeomagneticInclination: Float?
    val currentGeomagneticMagnitude: Float?
    var currentZones: List<TT2Zone>

    val currentPositionLiveData: LiveData<NavBundle?>
    val isPositionKitEngineReadyLiveData: LiveData<Boolean?>
    val isVPSRunningLiveData: LiveData<Boolean?>
    val isINSReadyLiveData: LiveData<Boolean?>
    val currentOSGNSSLngLatLiveData: LiveData<LngLat?>
    val currentTT2LngLatLiveData: LiveData<LngLat?>
    val currentTT2GNSSLngLatLiveData: LiveData<LngLat?>
    val currentActiveLngLatLiveData: LiveData<LngLat?>

    fun onDestroy()
}
