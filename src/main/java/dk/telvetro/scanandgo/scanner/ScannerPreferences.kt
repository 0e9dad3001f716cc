/*
 * Persists the scanner's settings and session markers in one private SharedPreferences file,
 * behind typed getters and setters that route through a few private helpers. The file is opened
 * when the object is first touched, using ScannerLibrary's context, so ScannerLibrary.init has to
 * run before any member here is used. Most writes go through apply, which updates memory at once
 * and writes to disk in the background. Crash markers use commit, so they reach disk before a
 * crashing process dies. Shopping-cart values are stored under keys suffixed with the cart id.
 */
package dk.telvetro.scanandgo.scanner

import dk.telvetro.scanandgo.scanner.camera.CameraPreviewType
import android.content.Context

object ScannerPreferences {
    private const val PREF_FILENAME = "scanner_prefs"
    private const val PREF_HEADER_IDPID = "idpid_header"
    private const val PREF_CURRENCY_SYMBOL = "currency_symbol"
    private const val PREF_LOGGER_APP_VER = "logger_appver"
    private const val PREF_PARENT_APP_LOCALE = "parent_app_locale"
    private const val PREF_LAST_CRASH = "sag_last_crash_info"
    private const val PREF_FIRST_TIME_LAUNCH_EVENT_SENT = "first_time_launch_event_sent"
    private const val PREF_SHOPPING_CART_SSE_TIMESTAMP = "shopping_cart_sse_ts"
    private const val PREF_SHOPPING_CART_SSE_LAST_EVENT = "shopping_cart_sse_last_event"
    private const val PREF_BC_IN_PROGRESS = "bc_in_progress"

    /**
     * Evaluated once while the object initializes; if ScannerLibrary.init has not run,
     * getApplicationContext throws IllegalStateException and the object fails to initialize.
     */
    private val prefs = ScannerLibrary.getApplicationContext().getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE)

    var idPid: String
        get() = getString(PREF_HEADER_IDPID, "")
        set(value) = setString(PREF_HEADER_IDPID, value)

    fun getCurrencySymbol(): String {
        return getString(PREF_CURRENCY_SYMBOL, "")
    }

    fun setCurrencySymbol(value:String){
        setString(PREF_CURRENCY_SYMBOL, value)
    }

    fun getAppVersionNumberForlogger(): String {
        return getString(PREF_LOGGER_APP_VER, "")
    }

    fun setAppVersionNumberForlogger(value:String){
        setString(PREF_LOGGER_APP_VER, value)
    }

    fun getParentAppLocaleName(): String {
        return getString(PREF_PARENT_APP_LOCALE, "")
    }

    fun setParentAppLocaleName(value:String){
        setString(PREF_PARENT_APP_LOCALE, value)
    }

    /** provides crash info stored by a previous session */
    fun getLastSessionCrashInfo(): String {
        return getString(PREF_LAST_CRASH, "")
    }

    /** stores crash info for the next session, synchronously */
    fun setLastSessionCrashInfo(value:String) {
        setStringWithCommit(PREF_LAST_CRASH, value)
    }

    /** Camera engine the scanner previews with; CameraX unless changed. */
    var cameraPreviewMode: CameraPreviewType
        get() = CameraPreviewType.entries.firstOrNull { it.name == getString("camera_preview_mode", "") } ?: CameraPreviewType.CAMERAX
        set(value) = setString("camera_preview_mode", value.name)

    /** Stores, synchronously, that the camera preview crashed, for the next session. */
    fun setCameraPreviewCrash(value: Boolean) {
        // commit blocks until the flag is on disk, so the flag survives even if the process dies
        // right after.
        prefs.edit().putBoolean("camera_preview_crash", value).commit()
    }

    fun isFirstTimeLaunchEventSent(): Boolean {
        return getBool(PREF_FIRST_TIME_LAUNCH_EVENT_SENT, false)
    }

    fun setFirstTimeLaunchEventSent(value: Boolean) {
        setBool(PREF_FIRST_TIME_LAUNCH_EVENT_SENT, value)
    }

    fun getShoppingCartLastSseTs(shoppingCartId:String): Long {
        // The key is the prefix plus "_" and the cart id, so cart "42" reads
        // "shopping_cart_sse_ts_42"; a cart that was never stored gives 0.
        return getLong(PREF_SHOPPING_CART_SSE_TIMESTAMP+"_$shoppingCartId", 0)
    }

    fun setShoppingCartLastSseTs(shoppingCartId:String, ts: Long) {
        // The timestamp is saved only while the BC in-progress flag is set; otherwise the call
        // does nothing and the earlier value stays.
        if (isBcInProgress()) {
            setLong(PREF_SHOPPING_CART_SSE_TIMESTAMP + "_$shoppingCartId", ts)
        }
    }

    fun setShoppingCartLastEvent(shoppingCartId:String, event:String) {
        setString(PREF_SHOPPING_CART_SSE_LAST_EVENT +"_$shoppingCartId", event)
    }

    fun getShoppingCartLastEvent(shoppingCartId:String): String {
        return getString(PREF_SHOPPING_CART_SSE_LAST_EVENT +"_$shoppingCartId", "")
    }

    /**
     * Marks that a BC action is in progress.
     */
    fun setBcInProgressMarker() {
        setBool(PREF_BC_IN_PROGRESS, true)
    }

    /**
     * Clears the BC in-progress flag.
     */
    fun clearBcInProgress() {
        setBool(PREF_BC_IN_PROGRESS, false)
    }

    /**
     * Read by setShoppingCartLastSseTs to decide whether to save a timestamp; false when the flag
     * was never set.
     */
    fun isBcInProgress(): Boolean {
        return getBool(PREF_BC_IN_PROGRESS, false)
    }

    private fun getString(key: String, def: String): String {
        // A null result is mapped to an empty string, so callers never receive null.
        return prefs.getString(key, def) ?: ""
    }

    private fun setString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /** sets new value synchronously */
    private fun setStringWithCommit(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    private fun getBool(key: String, def: Boolean): Boolean {
        return prefs.getBoolean(key, def)
    }

    private fun getLong(key: String, def: Long): Long {
        return prefs.getLong(key, def)
    }

    private fun setBool(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    private fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /** sets new value synchronously */
    private fun setBoolWithCommit(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).commit()
    }
}
