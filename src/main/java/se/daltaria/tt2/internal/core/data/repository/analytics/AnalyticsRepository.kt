package se.daltaria.tt2.internal.core.data.repository.analytics

import androidx.lifecycle.LiveData

interface AnalyticsRepository {

    /**
     *  Id of the current visit.
     */
    var visitID: Long?
    val visitIDLiveData: LiveData<Long?>

    /**
     * The implementation derives this from whether a visit session id is set, not from visitID.
     */
    val hasVisit: Boolean
    val hasVisitLiveData: LiveData<Boolean>

    /**
     * Starts at 0 after a reset; getNewVPSSessionId hands out values from 1 upward.
     */
    val currentVPSSessionId: Int

    var tags: Map<String, String>?

    /**
     * The subset of [tags] whose keys are TT2 tags.
     * */
    val tt2Tags: Map<String, String>?

    val leaseExpired: Boolean
    /**
     * In the implementation this is "None" until setLeaseExpired is called.
     */
    val leasePolicy: String

    /**
     * The implementation throws on read until a value has been assigned, including after reset.
     */
    var floorLevelId: Long

    val hasBeenOutOfBounds: Boolean
    fun reportOutOfBounds()

    fun updateTags(updatedTags: Map<String, String>)
    fun getNewVPSSessionId(): Int
    fun resetVPSSessionId()
    fun setLeaseExpired(hasExpired: Boolean, policy: String)
    fun reset()
    fun onDestroy()
    fun startVisit(visitID: Long?)

    /* ----------------------------- Visit Session ------------------------------ */

    /**
     * The id of the current visit session, or null when there is no visit.
     */
    val currentVisitSessionId: String?
    fun setVisitSessionId(sessionId: String?)

    /**
     * Note that reset does not clear this value.
     */
    val currentVisitSessionFolderName: String?
    fun setVisitSessionFolderName(sessionFolderName: String?)

}
