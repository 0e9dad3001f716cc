package dk.telvetro.scanandgo.scanner

import android.app.Application
import android.content.Context

object ScannerLibrary {

    var initialized = false
        private set

    private var application: Application? = null

    // Configurable options ================================================================================================================================================================

    /**
     * Whether the empty basket link is shown underlined.
     */
    var underlineEmptyBasketLink = true

    /**
     * The minimum length of an EAN code.
     */
    var eanCodeMinLength = 4

    /**
     * Whether camera telemetry is enabled.
     */
    var cameraTelemetryEnabled = false

    var connectionResponseTime = 0.0
    fun getApplicationContext(): Context {
        // Holds only the application, so the context returned lives as long as the process rather
        // than any activity.
        return application?.applicationContext ?: throw IllegalStateException("You must call init first")
    }

    /**
     * Initializes the ScannerLibrary with the given application. Must be called before use.
     */
    fun init(app: Application) {
        this.application = app
        initialized = true
    }

    /**
     * A null value is stored as an empty string, which the header code treats as absent.
     */
    fun setIdPidHeaderValue(idPid: String?) {
        ScannerPreferences.idPid = idPid ?: ""
    }

    fun setCurrencySymbol(symbol: String?) {
        ScannerPreferences.setCurrencySymbol(symbol ?: "")
    }

    fun setAppVersionNumber(value: String?) {
        ScannerPreferences.setAppVersionNumberForlogger(value ?: "")
    }
    fun setParentAppLocaleName(value: String?) {
        ScannerPreferences.setParentAppLocaleName(value ?: "")
    }
}
