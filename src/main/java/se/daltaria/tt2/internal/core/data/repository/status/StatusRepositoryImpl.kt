/*
 * Keeps the positioning status in memory and pushes most changes to LiveData. Each observed value
 * is posted on every write, either from a private backing-field setter or from the public setter
 * itself. The VPS flag gates position updates: positions are dropped while VPS is stopped, and
 * stopping it clears the stored position. The initial GPS value, OS location, compass headings,
 * magnetic data and zones are plain storage without LiveData.
 */
package se.daltaria.tt2.internal.core.data.repository.status

import android.location.Location
import androidx.lifecycle.MutableLiveData
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle

class StatusRepositoryImpl : StatusRepository {

    private var _currentPosition: NavBundle? = null
        set(value) {
            field = value
            currentPositionLiveData.postValue(value)
        }
    /**
     * Reads return a copy() of the stored bundle rather than the stored instance, and the setter
     * silently drops values while isVPSRunning is false.
     */
    override var currentPosition: NavBundle?
        get() = _currentPosition?.copy()
        set(value) {
            // Positions are only accepted while VPS is running
            if (isVPSRunning) {
                _currentPosition = value
            }
        }
    override val currentPositionLiveData: MutableLiveData<NavBundle?> = MutableLiveData(null)

    private var _isPositionKitEngineReady = false
        set(value) {
            field = value
            isPositionKitEngineReadyLiveData.postValue(value)
        }
    override val isPositionKitEngineReady: Boolean
        get() = _isPositionKitEngineReady
    override val isPositionKitEngineReadyLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)

    override fun setIsPositionKitEngineReady(isReady: Boolean) {
        _isPositionKitEngineReady = isReady
    }

    private var _isVPSRunning = false
        set(value) {
            field = value
            isVPSRunningLiveData.postValue(value)
        }
    override val isVPSRunning: Boolean
        get() = _isVPSRunning
    override val isVPSRunningLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)

    override fun setIsVPSRunning(isRunning: Boolean) {
        _isVPSRunning = isRunning
        // Clearing here keeps a position from outliving VPS and posts null to observers. Example:
        // setIsVPSRunning(false) posts false, then null; later currentPosition writes are ignored
        // until setIsVPSRunning(true).
        if (!isRunning) {
            _currentPosition = null
        }
    }

    private var _isINSReady = false
        set(value) {
            field = value
            isINSReadyLiveData.postValue(value)
        }
    override val isINSReady: Boolean
        get() = _isINSReady
    override val isINSReadyLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)

    override fun setIsINSReady(isINSReady: Boolean) {
        _isINSReady = isINSReady
    }

    /**
     * Plain storage with no LiveData counterpart.
     */
    private var _initialGPSLngLat: LngLat? = null
    override var initialGPSLocation: LngLat?
        get() {
            return _initialGPSLngLat
        }
        set(value) {
            _initialGPSLngLat = value
        }

    private var _currentGPSLngLat: LngLat? = null
    /**
     * This and the other LngLat properties below post from the public setter, not a backing-field
     * setter, so writing the private field directly would skip observers.
     */
    override var currentOSGNSSLngLat: LngLat?
        get() {
            return _currentGPSLngLat
        }
        set(value) {
            _currentGPSLngLat = value
            currentOSGNSSLngLatLiveData.postValue(value)
        }
    override val currentOSGNSSLngLatLiveData: MutableLiveData<LngLat?> = MutableLiveData(null)

    /**
     * Set separately from currentOSGNSSLngLat and has no LiveData, so the two can hold different
     * fixes.
     */
    private var _currentGPSLocation: Location? = null
    override var currentOSGNSSLocation: Location?
        get() = _currentGPSLocation
        set(value) {
            _currentGPSLocation = value
        }

    private var _currentTT2LngLat: LngLat? = null
    override var currentTT2LngLat: LngLat?
        get() = _currentTT2LngLat
        set(value) {
            _currentTT2LngLat = value
            currentTT2LngLatLiveData.postValue(value)
        }
    override val currentTT2LngLatLiveData: MutableLiveData<LngLat?> = MutableLiveData(null)

    private var _currentGNSSLngLat: LngLat? = null
    override var currentTT2GNSSLngLat: LngLat?
        get() {
            return _currentGNSSLngLat
        }
        set(value) {
            _currentGNSSLngLat = value
            currentTT2GNSSLngLatLiveData.postValue(value)
        }
    override val currentTT2GNSSLngLatLiveData: MutableLiveData<LngLat?> = MutableLiveData(null)

    private var _currentActiveLngLat: LngLat? = null
    override var currentActiveLngLat: LngLat?
        get() {
            return _currentActiveLngLat
        }
        set(value) {
            _currentActiveLngLat = value
            currentActiveLngLatLiveData.postValue(value)
        }
    override val currentActiveLngLatLiveData: MutableLiveData<LngLat?> = MutableLiveData(null)

    override var currentCompassHeading: Float? = null

    /**
     * Non-null, starting and resetting to 0.0, whereas currentCompassHeading resets to null.
     */
    override var currentAverageCompassHeading: Double = 0.0

    private var _magneticFieldData: MagneticFieldData? = null
        set(value) {
            field = value
            // Every assignment, including null, is logged at debug level.
            TT2Log.d("StatusRepository.magneticFieldData = $value")
        }
    override val currentMagneticFieldData: MagneticFieldData?
        get() = _magneticFieldData

    override fun setMagneticFieldData(magneticFieldData: MagneticFieldData?) {
        _magneticFieldData = magneticFieldData
    }

    override val currentGeomagneticDeclination: Float?
        get() = _magneticFieldData?.declination

    override val currentGeomagneticInclination: Float?
        get() = _magneticFieldData?.inclination

    override val currentGeomagneticMagnitude: Float?
        get() = _magneticFieldData?.magnitude

    /**
     * The getter returns a toList() snapshot and the setter copies into a new mutable list, so no
     * list handed in or out shares storage with the repository.
     */
    private var _currentZones: MutableList<TT2Zone> = mutableListOf()
    override var currentZones: List<TT2Zone>
        get() = _currentZones.toList()
        set(value) {
            _currentZones = value.toMutableList()
        }

    override fun onDestroy() {
        TT2Log.d("StatusRepository: onDestroy()")

        // VPS and position post false and null to observers; the engine and INS readiness flags,
        // all LngLat values, the OS location and magnetic data keep their values.
        _isVPSRunning = false
        _currentPosition = null
        currentCompassHeading = null
        currentAverageCompassHeading = 0.0
        _currentZones = mutableListOf()
    }

    companion object {
        private const val TAG = "StatusRepository"
    }
}
