/*
 * Holds recording state in memory in a class marked @Singleton. Each value lives in a private
 * backing field whose setter stores it and posts it to the matching LiveData, so public setters,
 * set methods and onDestroy all notify observers the same way.
 */
package se.daltaria.tt2.internal.core.data.repository.recording

import androidx.lifecycle.MutableLiveData
import javax.inject.Singleton

@Singleton
class RecordingRepositoryImpl : RecordingRepository {
    private var _recordingSessionId: String? = null
        set(value) {
            field = value
            // Posting lets this run from any thread; observers receive the value on the main
            // thread afterwards.
            recordingSessionIdLiveData.postValue(value)
        }
    override var recordingSessionId: String?
        get() = _recordingSessionId
        set(value) {
            _recordingSessionId = value
        }
    override val recordingSessionIdLiveData: MutableLiveData<String?> = MutableLiveData(null)

    private var _isRecording = false
        set(value) {
            field = value
            isRecordingLiveData.postValue(value)
        }
    override val isRecording: Boolean
        get() = _isRecording
    override val isRecordingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun setIsRecording(isRecording: Boolean) {
        _isRecording = isRecording
    }

    private var _isIncognito: Boolean = false
        set(value) {
            field = value
            isIncognitoLiveData.postValue(value)
        }
    override val isIncognito: Boolean
        get() = _isIncognito
    override val isIncognitoLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override fun setIsIncognito(isIncognito: Boolean) {
        _isIncognito = isIncognito
    }

    private var _storedSessions: List<String> = emptyList()
        set(value) {
            field = value
            storedSessionsLiveData.postValue(value)
        }
    override var storedSessions: List<String>
        get() = _storedSessions
        set(value) {
            _storedSessions = value
        }
    override val storedSessionsLiveData: MutableLiveData<List<String>> = MutableLiveData(emptyList())

    /**
     * Resets the recording flag, session id and stored sessions, each posting its new value; the
     * incognito flag keeps its current value.
     */
    override fun onDestroy() {
        _isRecording = false
        _recordingSessionId = null

        _storedSessions = emptyList()
    }
}
