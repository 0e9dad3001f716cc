/*
 * Keeps a server-side session for this device, storing the session id and the last-active time in
 * SharedPreferences. validateSession refreshes the timestamp while the device is active. After
 * more than an hour idle, it creates a UUID session id, registers it with the API, and then saves
 * both values.
 */
package se.daltaria.tt2.internal.manager.session

import android.content.Context
import android.content.SharedPreferences

import java.util.Date
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import se.daltaria.tt2.internal.core.common.extensions.getDeviceInformation
import se.daltaria.tt2.internal.core.network.clients.ApiService

@Singleton
internal class SessionManager @Inject constructor(
    private val apiService: ApiService,
    private val sp: SharedPreferences,
    private val context: Context
) {
    companion object {
        private const val KEY_SESSION_ID = "key_session_id"
        private const val KEY_SESSION_TIME = "key_session_time"
    }

    suspend fun validateSession(storeId: Long) {
        val lastTimeActive = sp.getLong(KEY_SESSION_TIME, 0)

        // Check if last active is at most an hour ago
        val currentTime = Date().time
        // 3600000 ms is one hour. On first use the stored time defaults to 0, so the difference
        // far exceeds an hour and a new session starts.
        if (currentTime - lastTimeActive <= 3600000L) {
            sp.edit().putLong(KEY_SESSION_TIME, Date().time).apply()
            return
        }

        val sessionId = UUID.randomUUID().toString()
        // The session values are saved only after this suspend call returns. If it throws, nothing
        // is stored and the next call tries again.
        startNewSession(context, storeId, sessionId)
        sp.edit().putString(KEY_SESSION_ID, sessionId).apply()
        sp.edit().putLong(KEY_SESSION_TIME, Date().time).apply()
    }

    private suspend fun startNewSession(context: Context, storeId: Long, sessionId: String) {
        val deviceInformation = context.getDeviceInformation()
        apiService.tt2CentralClient.activateSession(storeId, sessionId, deviceInformation)
    }
}
