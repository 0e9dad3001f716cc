/*
 * Keeps analytics state for the current visit in memory: visit and visit session ids, tags, lease
 * status, floor level, an out-of-bounds flag and a VPS session counter. Changes to the visit id,
 * and to whether a session exists, are also pushed to two LiveData objects with postValue. Setting
 * a session id starts a fresh out-of-bounds record. reset, which onDestroy also runs, returns most
 * fields to their start values.
 */
package se.daltaria.tt2.internal.core.data.repository.analytics

import androidx.lifecycle.MutableLiveData

import se.daltaria.tt2.internal.core.common.extensions.TT2Tags
import se.daltaria.tt2.internal.core.common.utils.TT2Log

internal class AnalyticsRepositoryImpl :
    AnalyticsRepository {

    override val visitIDLiveData: MutableLiveData<Long?> = MutableLiveData(null)

    override val hasVisitLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * postValue may be called from any thread, and observers get the value later on the main
     * thread. If several posts arrive before delivery, only the last one is seen.
     */
    private var _visitID: Long? = null
        set(value) {
            field = value
            visitIDLiveData.postValue(value)
        }

    /**
     *  Id of the current visit.
     */
    override var visitID: Long?
        get() = _visitID
        set(value) {
            this._visitID = value
        }

    /**
     * Based on the visit session id, not on visitID, so a visit id can be set while this is still
     * false.
     */
    override val hasVisit: Boolean
        get() = _currentVisitSessionId != null

    override val currentVPSSessionId: Int
        get() = currentVPSSession

    private var _tags: MutableMap<String, String>? = null

    override var tags: Map<String, String>?
        get() = _tags
        set(value) {
            _tags = value?.toMutableMap()
        }

    /**
     * Example: tags {a=1, b=2}, with only a in TT2Tags.all, give {a=1}; null tags give null.
     */
    override val tt2Tags: Map<String, String>?
        get() {
            return tags?.filterKeys { TT2Tags.all.contains(it) }
        }

    override val leaseExpired: Boolean
        get() = _leaseExpired

    /**
     * Reads "None" until setLeaseExpired is called, and again after reset.
     */
    override val leasePolicy: String
        get() = _leasePolicy ?: "None"

    /**
     * Reading before any value is set, or after reset, throws an Exception instead of returning a
     * default.
     */
    override var floorLevelId: Long
        get() = _floorLevelId ?: throw Exception("Floor level id not set")
        set(value) {
            _floorLevelId = value
        }

    override val hasBeenOutOfBounds: Boolean
        get() = _hasBeenOutOfBounds

    /**
     * getNewVPSSessionId increments before returning, so the ids run 1, 2, 3; reset and
     * resetVPSSessionId set the counter back to 0.
     */
    private var currentVPSSession = 0

    private var _leaseExpired: Boolean = false
    private var _leasePolicy: String? = null
    private var _floorLevelId: Long? = null

    private var _hasBeenOutOfBounds: Boolean = false

    private var _currentVisitSessionId: String? = null
    private var _currentVisitSessionFolderName: String? = null

    /**
     * Merges into the existing map, overwriting equal keys; with no tags yet, the input is copied.
     * Example: existing {a=1} updated with {a=2, b=3} becomes {a=2, b=3}.
     */
    override fun updateTags(updatedTags: Map<String, String>) {
        this._tags?.let { updatedTags.forEach { key, value -> it.set(key, value) } }
            ?: kotlin.run { this._tags = updatedTags.toMutableMap() }
    }

    override fun getNewVPSSessionId(): Int {
        currentVPSSession += 1
        return currentVPSSession
    }

    override fun setLeaseExpired(hasExpired: Boolean, policy: String) {
        _leaseExpired = hasExpired
        _leasePolicy = policy
    }

    override fun reportOutOfBounds() {
        _hasBeenOutOfBounds = true
    }

    override fun reset() {
        TT2Log.d("AnalyticsRepositoryImpl.reset()")
        // Assigning through the _visitID setter also posts null to visitIDLiveData.
        _visitID = null
        _tags = null
        _floorLevelId = null
        _leaseExpired = false
        _leasePolicy = null
        _hasBeenOutOfBounds = false
        currentVPSSession = 0
        _currentVisitSessionId = null
    }

    override fun resetVPSSessionId() {
        currentVPSSession = 0
    }

    override fun onDestroy() {
        reset()
    }

    override fun startVisit(visitId: Long?) {

    }

    override val currentVisitSessionId: String?
        get() = _currentVisitSessionId

    /**
     * Any new value, null included, clears the out-of-bounds flag and posts whether a session now
     * exists.
     */
    override fun setVisitSessionId(sessionId: String?) {
        _currentVisitSessionId = sessionId
        _hasBeenOutOfBounds = false
        if (sessionId != null)
        {
            hasVisitLiveData.postValue(true)
        }
        else
        {
            hasVisitLiveData.postValue(false)
        }
    }

    override val currentVisitSessionFolderName: String?
        get() = _currentVisitSessionFolderName

    override fun setVisitSessionFolderName(sessionFolderName: String?) {
        _currentVisitSessionFolderName = sessionFolderName
    }

    companion object {
        private const val TAG = "AnalyticsRepositoryImpl"
    }
}
