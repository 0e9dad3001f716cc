/*
 * Keeps per-user email-verification prompt state in the app's private SharedPreferences as one
 * JSON object keyed by user id, plus a timestamp of the last cleanup pass. Every public read or
 * write parses the whole JSON string, and every write serialises the whole map again, so each
 * change is a load, modify and save of all users at once. Marking the prompt viewed stamps the
 * current time. cleanupOldEmailVerificationFlags clears that flag for users whose verification
 * flow is not completed once the stamp is more than three days old, and it records when it ran
 * every time it is called.
 */
package dk.sg.cp.features.email

import android.content.Context

import dk.sg.cp.App

import org.json.JSONObject

object EmailSettings {
    private val prefs = App.self.getSharedPreferences(App.packageId, Context.MODE_PRIVATE)
    private const val USER_PREFERENCES = "user_preferences"
    private const val LAST_CLEANUP_TIME = "last_cleanup_time"
    /**
     * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms; the L suffix keeps the product a Long.
     */
    private const val THREE_DAYS_IN_MILLIS = 3 * 24 * 60 * 60 * 1000L

    data class UserPreference(
        val userId: String,
        var emailVerifiedPromptViewed: Boolean = false,
        var emailVerifiedPromptSetAt: Long? = null,
        var emailVerificationFlowCompleted: Boolean = false
    )

    /**
     * With no stored value the default "{}" gives an empty map; each JSON key is reused as the
     * userId of its entry.
     */
    private fun getAllUserPreferences(): MutableMap<String, UserPreference> {
        val userPref = prefs.getString(USER_PREFERENCES, "{}")
        val json = JSONObject(userPref ?: "{}")
        val map = mutableMapOf<String, UserPreference>()
        for (key in json.keys()) {
            val obj = json.getJSONObject(key)
            val viewed = obj.optBoolean("emailVerifiedPromptViewed", false)
            // optLong yields 0 for a missing key, so 0 is turned back into null; a stored 0 would
            // also read back as null.
            val setAt = obj.optLong("emailVerifiedPromptSetAt").takeIf { it != 0L }
            val completed = obj.optBoolean("emailVerificationFlowCompleted", false)
            map[key] = UserPreference(key, viewed, setAt, completed)
        }
        return map
    }

    private fun saveAllUserPreferences(userPrefs: Map<String, UserPreference>) {
        val json = JSONObject()
        userPrefs.forEach { (id, pref) ->
            val obj = JSONObject()
            obj.put("emailVerifiedPromptViewed", pref.emailVerifiedPromptViewed)
            // A null timestamp is left out of the JSON so that it reads back as null.
            pref.emailVerifiedPromptSetAt?.let { obj.put("emailVerifiedPromptSetAt", it) }
            obj.put("emailVerificationFlowCompleted", pref.emailVerificationFlowCompleted)
            json.put(id, obj)
        }
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // a following read already sees the new JSON.
        prefs.edit().putString(USER_PREFERENCES, json.toString()).apply()
    }

    fun getUserPreference(userId: String): UserPreference? {
        return getAllUserPreferences()[userId]
    }

    private fun setUserPreference(userPreference: UserPreference) {
        val allPreferences = getAllUserPreferences()
        allPreferences[userPreference.userId] = userPreference
        saveAllUserPreferences(allPreferences)
    }

    fun setEmailVerifiedPromptViewed(userId: String, viewed: Boolean) {
        // An unknown user starts from the defaults; clearing the flag also clears the timestamp.
        val pref = getUserPreference(userId) ?: UserPreference(userId)
        val updated = pref.copy(
            emailVerifiedPromptViewed = viewed,
            emailVerifiedPromptSetAt = if (viewed) System.currentTimeMillis() else null
        )
        setUserPreference(updated)
    }

    fun getEmailVerifiedPromptViewed(userId: String): Boolean {
        return getUserPreference(userId)?.emailVerifiedPromptViewed ?: false
    }

    fun getEmailVerifiedCompleted(userId: String): Boolean {
        return getUserPreference(userId)?.emailVerificationFlowCompleted ?: false
    }

    fun setEmailVerificationCompleted(userId: String) {
        val pref = getUserPreference(userId) ?: UserPreference(userId)
        val updated = pref.copy(emailVerificationFlowCompleted = true)
        setUserPreference(updated)
    }

    fun getLastCleanupTime(): Long? {
        // The default 0 stands for "never ran" and is returned as null.
        return prefs.getLong(LAST_CLEANUP_TIME, 0L).takeIf { it != 0L }
    }

    private fun setLastCleanupTime(time: Long) {
        prefs.edit().putLong(LAST_CLEANUP_TIME, time).apply()
    }

    /**
     * Example: a prompt stamped at T and checked at T + 3 days + 1 ms is cleared, but one checked
     * at exactly T + 3 days is kept because the test is strictly greater. Entries are changed in
     * place through their var fields in the parsed map, so saving that same map persists the
     * changes.
     */
    fun cleanupOldEmailVerificationFlags() {
        val currentTimeMillis = System.currentTimeMillis()
        var didCleanup = false
        val allPreferences = getAllUserPreferences()
        allPreferences.forEach { (_, pref) ->
            if (
                !pref.emailVerificationFlowCompleted &&
                pref.emailVerifiedPromptViewed &&
                pref.emailVerifiedPromptSetAt != null &&
                currentTimeMillis - pref.emailVerifiedPromptSetAt!! > THREE_DAYS_IN_MILLIS
            ) {
                pref.emailVerifiedPromptViewed = false
                pref.emailVerifiedPromptSetAt = null
                didCleanup = true
            }
        }
        // The JSON is rewritten only when some entry changed, yet the cleanup time is stored in
        // both cases.
        if (didCleanup) {
            saveAllUserPreferences(allPreferences)
        }
        setLastCleanupTime(currentTimeMillis)
    }
}
