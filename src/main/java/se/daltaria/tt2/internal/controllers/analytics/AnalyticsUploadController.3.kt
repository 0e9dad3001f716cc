package se.daltaria.tt2.internal.controllers.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.pub.TT2

// this controller is for responsible for uploading positioning data
// filters data to upload based on settings
class AnalyticsUploadController(
    private val analyticSessionDao: AnalyticSessionDao
) {

    private val TAG = "AnalyticsUploadController"

    private var role: PilotRole = PilotRole.SUPERVISOR

    // TODO : set role on visit start? or is here good enough
    fun setRole(role: PilotRole) {
        this.role = role
    }

    // the internal scope for this generator
    private var scope: CoroutineScope? = null
    // the internal client to upload to
    var client : TT2AnalyticsClient? = null
    var platformAnalyticsClient : TT2Client? = null

    // boolean that keeps track if we are uploading
    private var isRunning: Boolean = false

    // immutable property to check if we are running
    fun isRunning() : Boolean {
        return isRunning
    }

    // can start the upload
    fun start(
        scope: CoroutineScope,
        client: TT2AnalyticsClient? = null,
        platformAnalyticsClient: TT2Client? = null
    ) {
        // A second start while running is ignored, so it never launches a second loop or swaps the
        // scope and clients.
        if (this.isRunning) {
            TT2Log.d("$TAG.start will not start because it's already started")
            return
        }

        this.scope = scope
        this.client = client
        this.platformAnalyticsClient = platformAnalyticsClient
        this.isRunning = true

        startUploadSequence()
    }

    // can stop the upload if running
    fun stop() {
        if (!this.isRunning) {
            TT2Log.d("$TAG.stop: cannot stop a stopped controller")
            return
        }
        // platformAnalyticsClient is not cleared here; it is replaced on the next start.
        this.scope = null
        this.client = null
        this.isRunning = false
    }

    fun changeClient(client: TT2AnalyticsClient?) {
        this.client = client
    }

    // repeats the upload work while running, waiting the upload interval between rounds
    private fun startUploadSequence() {
        scope?.launch {
            try {
                while (isRunning()) {
                    try {
                        TT2Log.d("$TAG.uploadSequence checking for work... : ${this@AnalyticsUploadController}")
                        var sessions = getAnalyticSessionDao().getAnalyticSessionWithData()
                        updateCompletedSessions(client, sessions)
                        val removedIds = cleanupCompletedSessionsWithNoData(client, sessions)
                        // Sessions deleted by the no-data cleanup are dropped here so later steps
                        // in this round never touch a removed id.
                        sessions = sessions.filter { !removedIds.contains(it.analyticSession.id) }
                        // only keep the sessions recorded against the current data server
                        client?.let { currentClient ->
                            sessions = sessions.filter {
                                // With a client set, a session with no connection or a different
                                // data server URL is skipped this round but kept in the store;
                                // with no client, this filter does not run and all sessions stay.
                                it.analyticSession.connection != null &&
                                    it.analyticSession.connection.dataServerUrl == currentClient.baseUrl
                            }
                        }
                        if (sessions.isEmpty()) {
                            TT2Log.d("$TAG.uploadSequence there is nothing to upload, could stop upload sequence and await next visit")
                            if (TT2.dataUploadSettings.stopUploaderWhenEmpty) {
                                TT2Log.d("$TAG.uploadSequence stopping uploader")
                                // stop() only clears the flag and fields, so the loop ends after
                                // the delay below instead of at once; a later start() launches a
                                // new loop.
                                stop()
                            }
                        } else {
                            TT2Log.d("$TAG.uploadSequence there is data to be uploaded")
                            if (isUploadAllowed()) {
                                client?.let { currentClient ->
                                    createVisitsForSessionsWithNoVisitId(currentClient, sessions.filter {
                                        it.analyticSession.connection != null &&
                                            it.analyticSession.connection.dataServerUrl == currentClient.baseUrl &&
                                            it.analyticSession.visitId == null
                                    })
                                }
                                // Request ids are assigned before uploading so each batch of
                                // positions and events is tied to the request that sends it.
                                assignRequestIdsToRecordedPositions(sessions)
                                assignRequestIdsToRecordedMLPositions(sessions)
                                assignRequestIdsToRecordedGeoPositions(sessions)
                                assignRequestIdsToAnalyticsSyncEvents(sessions)
                                assignRequestIdsToAnalyticsScanEvents(sessions)
                                assignRequestIdsToAnalyticsTriggerEvents(sessions)
                                client?.let { currentClient ->
                                    uploadDataWithRequestIds(currentClient, sessions.filter {
                                        it.analyticSession.connection != null &&
                                            it.analyticSession.connection.dataServerUrl == currentClient.baseUrl &&
                                            it.analyticSession.visitId != null
                                    })
                                }
                                // Replay, mag mapping and crash data go to the central server, so
                                // these sessions are not filtered by data server URL and need no
                                // client.
                                val replaySessions = sessions.filter {
                                    it.analyticSession.connection?.centralServerUrl != null &&
                                        it.analyticSession.visitId != null
                                }
                                uploadReplayData(replaySessions)
                                uploadMagMappingData(replaySessions)
                                uploadReplayCrashData(replaySessions)
                            } else {
                                TT2Log.d("$TAG uploadSequence: Will not upload any data, Cause: not allowed")
                            }
                        }
                        TT2Log.d("$TAG uploadSequence work done")
                    } catch (e: Exception) {
                        // A failure in one round is logged and swallowed so the loop keeps going
                        // and retries after the interval.
                        TT2Log.w("$TAG uploadSequence: error: ", e)
                    }
                    // The interval is read each round, so a change to the settings applies from
                    // the next wait.
                    delay(TT2.dataUploadSettings.uploadInterval)
                }
            } catch (e: Exception) {
                // an exception while waiting ends the sequence
            } finally {
                // Cancelling the scope makes delay throw; that is caught above and ends the loop,
                // and is logged only when the job is no longer active.
                if (!isActive) {
                    TT2Log.w("$TAG.uploadSequence: Job was canceled")
                }
            }
        }
    }


    // returns the logged in pilot group we our connected to
    // is used for uploading
    private fun getPilotGroup() : PilotGroup? {
        return TT2.platformData?.pilotGroup
    }

    // function that returns based on on the settings
    // and connection if we can upload data or not
    private fun isUploadAllowed() : Boolean {

        // if there is a role and this should be used
        // will filter out data once a pilot is running
        // no data is yielded further to friends
        if (this.role.isPilot && TT2.dataUploadSettings.roleWhitelist.isNotEmpty()) {
            // The role whitelist is checked only for pilot roles and only when the list is
            // non-empty; the default SUPERVISOR role skips it if it is not a pilot.
            if (this.role !in TT2.dataUploadSettings.roleWhitelist) {
                TT2Log.d("$TAG isUploadAllowed: active pilot role is $role, and that is not in the whitelist for the upload")
                return false
            }
        }
        // When uploading this is sanity check to see if a logged in pilot group exist
        val group = getPilotGroup()
        // A group with an empty name counts as no group.
        if (group == null || group.name.isEmpty()) {
            TT2Log.d("$TAG uploadAllowed: no logged in pilot group exist, cannot upload data due to this ")
            return false
        }
        // When we have a group there is a check to see if this group is not in the blacklist
        if (group.name in TT2.dataUploadSettings.pilotGroupBlacklist) {
            TT2Log.d("$TAG isUploadAllowed : active pilot group name is ${group.name} that is blacklisted")
            return false
        }
        // there is a check for the whitelist // if there are pilot groups in that list for data
        // protection reasons
        if (TT2.dataUploadSettings.pilotGroupWhitelist.isNotEmpty()) {
            // the current active pilot group must be in the list
            // for any data for being uploaded
            if (group.name !in TT2.dataUploadSettings.pilotGroupWhitelist) {
                TT2Log.d("$TAG isUploadAllowed : active pilot group name is ${group.name} that is not in whitelist for the upload")
                return false
            }
        }
        return true
    }

    // set by dependency injection
    private fun getAnalyticSessionDao() : AnalyticSessionDao {
        return this.analyticSessionDao
    }


}
