/*
 * Declares recording state: the current session id, stored sessions, and the recording and
 * incognito flags, each with a LiveData for observers, plus a reset hook.
 */
package se.daltaria.tt2.internal.core.data.repository.recording

import androidx.lifecycle.LiveData

interface RecordingRepository {
    var recordingSessionId: String?
    var storedSessions: List<String>
    val isRecording: Boolean
    val recordingSessionIdLiveData: LiveData<String?>
    val storedSessionsLiveData: LiveData<List<String>>
    val isRecordingLiveData: LiveData<Boolean>

    fun setIsRecording(isRecording: Boolean)

    fun onDestroy()

    val isIncognito: Boolean
    val isIncognitoLiveData: LiveData<Boolean>

    fun setIsIncognito(isIncognito: Boolean)
}
