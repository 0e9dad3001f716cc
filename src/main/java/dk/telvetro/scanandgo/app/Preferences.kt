/*
 * Keeps the app's settings and session values in one singleton, backed mostly by a private
 * SharedPreferences file and partly by in-memory fields. Most persisted properties go through the
 * small private get/set helpers at the bottom, and every write uses apply() except
 * setBoolWithCommit. Server-side configuration arrives through nativeSettings and globalContent.
 * Derived values such as payment provider, checkin timeout and membership flags read those objects
 * first and fall back to ParametersProvider defaults, so they change only after those fields are
 * assigned. Developer-only getters consult isDevModeEnabled first and return a neutral value when
 * it is off, while their setters store unconditionally.
 */
package dk.telvetro.scanandgo.app

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.text.TextUtils
import dk.telvetro.idp.PKCSGenerator
import dk.telvetro.idp.PKCSVerifier
import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.api.heimdal.AndroidConfig
import dk.telvetro.scanandgo.api.heimdal.ApiNativeSettings
import dk.telvetro.scanandgo.api.heimdal.GlobalConfig
import dk.telvetro.scanandgo.api.heimdal.GlobalContent
import com.shopgun.android.sdk.model.Catalog
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.api.dto.TerminalInfo
import dk.telvetro.scanandgo.scanner.util.StringUtils
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Class which stores/loads preferences
 */
object Preferences {

    /**
     * Parsed once, when the object is first accessed; no time zone is set on the format, so the
     * device default zone applies.
     */
    val RELEASE_DATE: Date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse("2020-08-26 05:13")

    /**
     * All keys below live in the single "prefs" file, so changing any constant's value leaves
     * previously stored data unreachable under the new key.
     */
    private const val PREF_KEYS = "ke_se"
    private const val PREF_FILENAME = "prefs"
    private const val PREF_VERSION_CODE = "version_code"
    private const val PREF_DEVMODE = "SGO_DEVMD"
    private const val PREF_GPS_WARNING_ISSUED = "gpsselstoredone"
    private const val PREF_INSTALLID = "inst"
    private const val PREF_USE_MEMBERSHIP = "use_membership"
    private const val PREF_PKCS_V = "pkcs_v"
    private const val PREF_MEMBER_ID = "mem_id"
    private const val PREF_NEM_OR_MITID_ALREADY_ASKED_WHEN_UNDER_EXTERNAL_TOKEN_MANAGEMENT = "nemOrMitIdAlreadyAskedWhenUnderExternalTokenManagement"
    private const val PREF_LAST_USED_EMAIL = "last_used_email"
    private const val PREF_IS_LAST_USED_METHOD_CARD = "is_last_used_method_card"
    private const val PREF_FIRST_TIME_LAUNCH_EVENT_SENT = "first_time_launch_event_sent"
    private const val PREF_FIRST_TIME_SCAN_BUBBLE_SHOWN = "first_time_scan_bubble_shown"
    private const val PREF_SEND_RECEIPT_EMAIL = "send_receipt_email"
    private const val PREF_INCORRECT_PIN_ATTEMPTS = "incorrect_p_attemts"
    private const val PREF_DEV_CHECKIN = "PREF_DEV_CHECKIN"
    private const val PREF_DEV_EAN_LIST = "PREF_DEV_EAN_LIST"
    private const val PREF_DEV_BLE_TERMINAL = "PREF_DEV_BLE_TERMINAL"
    private const val PREF_DEV_SELECT_FOR_BASKET_CONTROL = "PREF_DEV_SELECT_FOR_BASKET_CONTROL"
    private const val PREF_FAKE_LOCATION_LAT = "fake_location_lat"
    private const val PREF_FAKE_LOCATION_LON = "fake_location_lon"
    private const val PREF_FAKE_RADIUS = "fake_radius"
    private const val PREF_DEV_SETWIFI_PASSWORD = "PREF_DEV_SETWIFI_PASSWORD"
    private const val PREF_DEV_SETWIFI_SSID = "PREF_DEV_SETWIFI_SSID"
    private const val PREF_DEV_SHOW_WIFI = "PREF_DEV_SHOWWIFI"
    private const val PREF_QRGW_SECURE = "PREF_QRGW_SECURE"

    /**
     * Indicates whether basket items are removed after payment
     */
    var isRemoveBasketAfterPayment = true

    /**
     * Additional amount added to the basket
     */
    var additionalBasketAmount: Long = 0

    /**
     * Cached native settings used across the app
     */
    var nativeSettings: ApiNativeSettings? = null

    /**
     * Built during object initialisation, so ParametersProvider must already have a context before
     * anything touches Preferences; the application context is used rather than whatever context
     * the provider holds.
     */
    private val prefs: SharedPreferences = ParametersProvider.getContext().applicationContext.getSharedPreferences(PREF_FILENAME, Context.MODE_PRIVATE)

    /**
     * Stored version code of the application
     */
    var versionCode: Int
        get() = getInt(PREF_VERSION_CODE)
        set(value) = setInt(PREF_VERSION_CODE, value)

    /**
     * Both return null until nativeSettings is assigned, so every value derived from them falls
     * back to its default before then.
     */
    val globalSettings: GlobalConfig? get() = nativeSettings?.global
    val androidSettings: AndroidConfig? get() = nativeSettings?.android

    /** Links shown in the user menu and after payment; loaded with the global content. */
    var globalContent: GlobalContent? = null
    /**
     * Empty strings rather than null when globalContent has not been loaded, so callers must check
     * for emptiness.
     */
    val feedbackUrl: String get() = globalContent?.supportLink ?: ""
    val privacyPolicyLink: String get() = globalContent?.privacyPolicyLink ?: ""
    val termsAndConditionsLink: String get() = globalContent?.termsAndConditionsLink ?: ""

    var isUseMembership: Boolean
        get() = getBool(PREF_USE_MEMBERSHIP, true)
        set(v) = setBool(PREF_USE_MEMBERSHIP, v)

    /**
     * memberId's getter returns -1 rather than null when nothing is stored, so in practice the
     * result turns on isUseMembership.
     */
    fun hasMembership(): Boolean = memberId != null && isUseMembership

    var requiresReloadMemberID: Boolean
        get() = getBool("requires_reload_member_id", false)
        set(v) = setBool("requires_reload_member_id", v)

    var isFingerPrintEnabled: Boolean
        get() = getBool("fingerprint_enabled", false)
        set(v) = setBool("fingerprint_enabled", v)

    var memberDialogShown: Boolean
        get() = getBool("member_dialog_shown", false)
        set(v) = setBool("member_dialog_shown", v)

    var ageConfirmed: Boolean
        get() = getBool("age_confirmed", false)
        set(v) = setBool("age_confirmed", v)

    var requiredDeleteProfileMessage: Boolean
        get() = getBool("required_delete_profile_message", false)
        set(v) = setBool("required_delete_profile_message", v)

    var leafletEnabled: Boolean
        get() = getBool("leaflet_enabled", true)
        set(v) = setBool("leaflet_enabled", v)

    /** The catalog last shown, kept as JSON. */
    var catalog: Catalog?
        get() = getString("catalog").takeIf { it.isNotEmpty() }?.let { ParametersProvider.instance.mapper.readValue(it, Catalog::class.java) }
        set(v) = setString("catalog", if (v == null) "" else ParametersProvider.instance.mapper.writeValueAsString(v))

    /**
     * Gets App's unique installation ID, generating a new one when none is stored
     */
    val installId: String
        get() {
            // An empty stored value counts as "no ID yet"; the generated one is persisted straight
            // away so later reads return the same value.
            var value = getString(PREF_INSTALLID)
            if (TextUtils.isEmpty(value)) {
                // If StringUtils.random(5) yields "x7kq2", the stored ID becomes "CT-X7KQ2";
                // uppercasing uses the device default locale.
                value = StringUtils.random(5).toUpperCase(Locale.getDefault())
                value = "CT-$value"
                setString(PREF_INSTALLID, value)
            }
            return value
        }

    /**
     * Determines if developer mode is enabled
     */
    val isDevModeEnabled get() = ResourceProvider.getConfigValueBoolean(R.bool.DEVELOPER_MODE) || getBool(PREF_DEVMODE, false)

    /**
     * Simulate fake checkin (as if there is no tag for checkin) and pop up developer checkin dialog
     */
    fun toggleFakeCheckin() {
        // devIsFakeCheckin reports false whenever dev mode is off, so toggling then always stores
        // true, which only takes effect once dev mode is turned on.
        setBool(PREF_DEV_CHECKIN, !devIsFakeCheckin())
    }

    /**
     * Indicates whenever there should be no tag for checkin and developer checkin dialog should show up
     */
    fun devIsFakeCheckin(): Boolean {
        // Gate shared by every dev getter: the stored flag is ignored, not cleared, when dev mode
        // is off.
        if (!isDevModeEnabled)
            return false
        return getBool(PREF_DEV_CHECKIN, false)
    }

    /**
     * Developer list of EANs, falling back to the mocked products list.
     * Only applicable in developer mode
     */
    var devEanList: String
        get() {
            if (!isDevModeEnabled)
                return ""
            val s = getString(PREF_DEV_EAN_LIST)
            // An empty stored list falls back to the mock products joined with joinToString's
            // default ", " separator; the setter below is not gated by dev mode.
            return if (s == "")
                ParametersProvider.instance.mockMultipleProductsScan.joinToString()
            else
                s
        }
        set(value) = setString(PREF_DEV_EAN_LIST, value)

    var devAlwaysShowWifi: Boolean
        get() {
            if (!isDevModeEnabled)
                return false
            // Reads prefs directly rather than through getBool, with the same false default.
            return prefs.getBoolean(PREF_DEV_SHOW_WIFI, false)
        }
        set(value) = prefs.edit().putBoolean(PREF_DEV_SHOW_WIFI, value).apply()

    /**
     * Configures developer's preferred wifi SSID and password.
     * Only applicable in developer mode
     * @return ssid,password pair
     */
    fun getDevPreferredWifi(): Pair<String, String>? {
        if (!isDevModeEnabled)
            return null
        val ssid = getString(PREF_DEV_SETWIFI_SSID)
        val password = getString(PREF_DEV_SETWIFI_PASSWORD)
        // Both halves must be non-empty; storing only an SSID still yields null.
        return if (ssid.isNotEmpty() && password.isNotEmpty())
            ssid to password
        else
            null
    }

    /**
     * Configures developer's preferred wifi SSID and password.
     */
    fun setDevPreferredWifi(value: Pair<String, String>?) {
        // Passing null leaves any previously stored SSID and password in place, so this cannot
        // clear them.
        if (null != value) {
            setString(PREF_DEV_SETWIFI_SSID, value.first)
            setString(PREF_DEV_SETWIFI_PASSWORD, value.second)
        }
    }

    /**
     * Simulated BLE terminal for developer mode, falling back to the mocked BLE dataset
     */
    fun devSimulatedBleTerminal(): TerminalInfo? {
        if (!isDevModeEnabled)
            return null
        // A null raw value means nothing was stored; JSONObject throws on a malformed string, and
        // that exception is not caught here.
        val raw = prefs.getString(PREF_DEV_BLE_TERMINAL, null)
        val jobj = raw?.let { JSONObject(it) }
        if (null == jobj) {
            // Fallback terminal from the mock dataset: it is marked active with store number 0 and
            // an empty label, and packet and title are null if no mock dataset exists.
            return TerminalInfo(ParametersProvider.instance.mockBleDataset?.blePacket, true, ParametersProvider.instance.mockBleDataset?.title, 0, "")
        }
        // Each field becomes null when its key is missing or holds JSON null, so partly filled
        // objects still produce a TerminalInfo.
        return TerminalInfo(jobj.let { if (!it.has("blePacket") || it.isNull("blePacket")) null else it.getString("blePacket") },
                jobj.let { if (!it.has("active") || it.isNull("active")) null else it.getBoolean("active") },
                jobj.let { if (!it.has("storeName") || it.isNull("storeName")) null else it.getString("storeName") },
                jobj.let { if (!it.has("vikingStoreNumber") || it.isNull("vikingStoreNumber")) null else it.getInt("vikingStoreNumber") },
                jobj.let { if (!it.has("terminalLabel") || it.isNull("terminalLabel")) null else it.getString("terminalLabel") })
    }

    /**
     * Null removes the stored terminal, so the getter falls back to the mock dataset again.
     */
    fun devSetSimulatedBleTerminal(terminal: TerminalInfo?) {
        if (null == terminal) {
            val e = prefs.edit()
            e.remove(PREF_DEV_BLE_TERMINAL)
            e.apply()
        } else {
            // org.json's put drops a key when given a null value, and the getter then reads that
            // field back as null.
            val jobj = JSONObject()
                    .put("blePacket", terminal.blePacket)
                    .put("active", terminal.active)
                    .put("storeName", terminal.storeName)
                    .put("vikingStoreNumber", terminal.vikingStoreNumber)
                    .put("terminalLabel", terminal.terminalLabel)
            val e = prefs.edit()
            e.putString(PREF_DEV_BLE_TERMINAL, jobj.toString())
            e.apply()
        }
    }

    /**
     * Indicates whether items in basket should be selected for basket control (developer mode only)
     */
    fun devSelectForBasketControl(): Boolean {
        if (!isDevModeEnabled)
            return false
        return getBool(PREF_DEV_SELECT_FOR_BASKET_CONTROL, false)
    }

    /**
     * Toggles indicator that all items in basket should be selected for basket control.
     */
    fun toggleSelectForBasketControl() {
        // Like toggleFakeCheckin, the current value is read through the dev-mode gate, so toggling
        // with dev mode off always stores true.
        setBool(PREF_DEV_SELECT_FOR_BASKET_CONTROL, !devSelectForBasketControl())
    }

    /**
     * Enables or disables developer mode
     */
    fun changeDevMode(value: Boolean) {
        // Only the stored flag changes; passing false cannot disable dev mode while the
        // DEVELOPER_MODE resource is true.
        setBool(PREF_DEVMODE, value)
    }

    /**
     * Toggles remove basket items after payment mode
     */
    fun toggleRemoveBasketAfterPayment() {
        // Flips the in-memory flag only, so the choice is lost when the process restarts.
        isRemoveBasketAfterPayment = !isRemoveBasketAfterPayment
    }

    /**
     * Indicates whether membership offers are enabled
     */
    fun membershipEnabled(): Boolean {
        // Either source is enough: missing global settings fall through to the SDK parameter.
        return globalSettings?.isMembershipOffersEnabled == true || ParametersProvider.instance.isMembershipOffersEnabled
    }

    /**
     * Gets or sets a numerical value indicating ID of membership
     */
    var memberId: Long?
        get() = getLong(PREF_MEMBER_ID, -1)
        set(v) {
            if (v == null)
                // Null removes the key; a read afterwards returns the -1 default, not null.
                prefs.edit().remove(PREF_MEMBER_ID).apply()
            else
                setLong(PREF_MEMBER_ID, v)
        }

    /**
     * The user ID is appended to the key, so each user has an independent flag defaulting to
     * false.
     */
    fun isNemOrMirIdAlreadyAskedWhenUnderExternalTokenManagement(userId: String): Boolean =
            getBool("$PREF_NEM_OR_MITID_ALREADY_ASKED_WHEN_UNDER_EXTERNAL_TOKEN_MANAGEMENT$userId", false)

    fun markNemOrMirIdAlreadyAskedWhenUnderExternalTokenManagement(userId: String) {
        setBool("$PREF_NEM_OR_MITID_ALREADY_ASKED_WHEN_UNDER_EXTERNAL_TOKEN_MANAGEMENT$userId", true)
    }

    fun resetNemOrMirIdAlreadyAskedWhenUnderExternalTokenManagement(userId: String) {
        setBool("$PREF_NEM_OR_MITID_ALREADY_ASKED_WHEN_UNDER_EXTERNAL_TOKEN_MANAGEMENT$userId", false)
    }

    /**
     * Gets or sets last used email
     */
    var lastUsedEmail: String
        get() = getString(PREF_LAST_USED_EMAIL)
        set(v) = setString(PREF_LAST_USED_EMAIL, v)

    /**
     * Gets or sets whether the last used payment method was a card
     */
    var isLastUsedPaymentMethodCard: Boolean
        get() {
            // When the SDK does not remember payment methods this reads false, yet the setter
            // still stores the value for later.
            if (!ParametersProvider.instance.rememberLastPaymentMethod)
                return false
            return getBool(PREF_IS_LAST_USED_METHOD_CARD, false)
        }
        set(v) = setBool(PREF_IS_LAST_USED_METHOD_CARD, v)

    /**
     * Removes install ID to generate a new one
     */
    fun resetInstallId() {
        // The next read of installId then generates and stores a fresh "CT-" ID.
        prefs.edit().remove(PREF_INSTALLID).apply()
    }

    val paymentProviderType: PaymentProviderType get() {
        val nativeSettingsPayment = globalSettings?.paymentMeans
        // A paymentMeans from global settings overrides the SDK default, so missing or unloaded
        // settings use the default.
        return nativeSettingsPayment ?: ParametersProvider.instance.defaultPaymentProviderType
    }

    /**
     * Indicates whether cards can be managed externally through the SDK
     */
    fun supportsExternalCardsManagement(): Boolean {
        // Both the SDK parameter and the Android settings flag must be true; unloaded settings
        // count as false.
        val nativeSettingsExternalCardsManagement = androidSettings?.allowAddingCardsThroughSdk ?: false
        return ParametersProvider.instance.supportsExternalCardsManagement && nativeSettingsExternalCardsManagement
    }

    /**
     * Saves last fake location which can be used as preference
     */
    fun saveFakeLocation(latitude: Float, longitude: Float) {
        setFloat(PREF_FAKE_LOCATION_LAT, latitude)
        setFloat(PREF_FAKE_LOCATION_LON, longitude)
    }

    /**
     * Loads last fake location which can be used as preference
     */
    val fakeLocation: Location? get() {
        // getFloat returns 0 for missing keys, so 0 is treated as "not set".
        val lat = getFloat(PREF_FAKE_LOCATION_LAT)
        val lon = getFloat(PREF_FAKE_LOCATION_LON)
        // A location lying exactly on the equator or prime meridian is therefore reported as null
        // too.
        if (0.0f == lat || 0.0f == lon)
            return null
        // The Location gets an empty provider name and carries only latitude and longitude.
        return Location("").apply {
            latitude = lat.toDouble()
            longitude = lon.toDouble()
        }
    }
    var gpsRadius: kotlin.Double
        get() {
            val value = getFloat(PREF_FAKE_RADIUS)
            // Stored values outside (0, 100], including the 0 default, read as 0.5; a stored 2.5
            // reads back as 2.5.
            return if (value <= 0.0f || value > 100.0f) 0.5 else value.toDouble()
        }
        set(v) {
            // Out-of-range values are ignored without error: setting 150 leaves the previous
            // radius stored.
            if (v > 0 && v <= 100) {
                setFloat(PREF_FAKE_RADIUS, v.toFloat())
            }
        }

    /**
     * Held in memory only, so a timeout set through checkinTimeout lasts until the process
     * restarts.
     */
    private var checkinTimeoutOverride: Long? = null

    /**
     * Checkin timeout: the override if set, else the global settings value, else 15
     */
    var checkinTimeout: Long
        get() = checkinTimeoutOverride ?: globalSettings?.checkinTimeout ?: GlobalConfig.DEFAULT_CHECKIN
        set(v) {
            // Once set, the override wins over global settings for the rest of the process;
            // nothing here clears it back to null.
            checkinTimeoutOverride = v
        }

    /**
     * Defaults to true, so receipts are emailed until the user turns this off.
     */
    var isEmailReceiptSend: Boolean
        get() = getBool(PREF_SEND_RECEIPT_EMAIL, true)
        set(v) = setBool(PREF_SEND_RECEIPT_EMAIL, v)

    var isFirstTimeBubbleShown: Boolean
        get() = getBool(PREF_FIRST_TIME_SCAN_BUBBLE_SHOWN, false)
        set(v) = setBool(PREF_FIRST_TIME_SCAN_BUBBLE_SHOWN, v)

    /**
     * Null tokens are stored as empty strings, which the token getters report as null; each write
     * is a separate apply.
     */
    fun updatePkcsTokens(idToken: String?, accessToken: String?, refreshToken: String?) {
        setString("pkcs_idt", idToken ?: "")
        setString("pkcs_at", accessToken ?: "")
        setString("pkcs_rt", refreshToken ?: "")
    }

    fun updatePkcsIdToken(idToken: String) {
        setString("pkcs_idt", idToken)
    }

    /**
     * Gets the pkcs access token from the external tokens manager if present, otherwise from the settings.
     * A blank token is returned as null.
     */
    val pkcsAccessToken: String?
        get() {
            // A tokens manager that returns null still falls back to the stored token, and blank
            // results are turned into null.
            val token = ParametersProvider.instance.idpTokensManager?.getAccessToken() ?: getString("pkcs_at", "")
            return if (token.isBlank()) null else token
        }

    /**
     * Get the pkcs refresh token if it's not managed externally.
     */
    val pkcsRefreshToken: String?
        get() {
            // When an external tokens manager exists the stored refresh token is never returned,
            // even if one is stored.
            val token = if (ParametersProvider.instance.idpTokensManager != null) null
                else getString("pkcs_rt", "")
            return if (token.isNullOrBlank()) null else token
        }

    /**
     * Removes the tokens and the stored verifier in one edit, so the next pkcsVerifier read
     * creates a new verifier.
     */
    fun clearPkcsTokens() {
        val e = prefs.edit()
        e.remove("pkcs_idt")
        e.remove("pkcs_at")
        e.remove("pkcs_rt")
        e.remove(PREF_PKCS_V)
        e.apply()
    }

    /**
     * Removing the key makes isGpsModeSelectStoreWarningIssued read false again.
     */
    fun resetGpsModeSelectStoreWarningIssued() {
        val e = prefs.edit()
        e.remove(PREF_GPS_WARNING_ISSUED)
        e.apply()
    }

    fun setGpsModeSelectStoreWarningIssued() {
        val e = prefs.edit()
        e.putBoolean(PREF_GPS_WARNING_ISSUED, true)
        e.apply()
    }

    val isGpsModeSelectStoreWarningIssued: Boolean
        get() = prefs.getBoolean(PREF_GPS_WARNING_ISSUED, false)

    /**
     * Defaults to true when nothing has been stored.
     */
    var isGatewayQrSecure: Boolean
        get() = prefs.getBoolean(PREF_QRGW_SECURE, true)
        set(v) = prefs.edit().putBoolean(PREF_QRGW_SECURE, v).apply()

    /**
     * Defaults to false, so the launch event is reported until this is set true.
     */
    var isFirstTimeLaunchEventSent: Boolean
        get() = getBool(PREF_FIRST_TIME_LAUNCH_EVENT_SENT, false)
        set(v) = setBool(PREF_FIRST_TIME_LAUNCH_EVENT_SENT, v)

    /**
     * Starts at 0 when nothing is stored; the counter is only reset by an explicit write.
     */
    var incorrectPinAttempts: Int
        get() = getInt(PREF_INCORRECT_PIN_ATTEMPTS, 0)
        set(v) = setInt(PREF_INCORRECT_PIN_ATTEMPTS, v)

    /**
     * Stored and returned verbatim, with an empty string when nothing is stored.
     */
    var keys: String
        get() = getString(PREF_KEYS, "")
        set(value) = setString(PREF_KEYS, value)

    /**
     * Stored PKCS verifier, defaulting to a newly created one when none is stored
     */
    var pkcsVerifier: PKCSVerifier
        get() = PKCSVerifier(getString(PREF_PKCS_V, PKCSGenerator.createVerifier().data))
        set(value) = setString(PREF_PKCS_V, value.data)

    /**
     * Enables simulation of hard tags
     */
    var isHardTagSimulationEnabled: Boolean
        get() = prefs.getBoolean("htagsim", false)
        set(enabled) {
            // Uses its own literal key and writes prefs directly instead of going through setBool.
            prefs.edit().putBoolean("htagsim", enabled).apply()
        }

    fun basketControlEnabled(): Boolean {
        // False until Android settings are loaded.
        return androidSettings?.isBasketControlFeatureOn ?: false
    }

    private fun getString(key: String, defaultVal: String): String {
        // The elvis covers the nullable platform return, so callers always get a non-null string.
        return prefs.getString(key, defaultVal) ?: ""
    }

    private fun getString(key: String): String = getString(key, "")

    private fun setString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Every boolean property passes its own default, so the same helper serves both
     * true-by-default and false-by-default flags.
     */
    private fun getBool(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    private fun setBool(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @Suppress("SameParameterValue")
    private fun setBoolWithCommit(key: String, value: Boolean) {
        // commit() writes synchronously and blocks the caller, unlike apply() used everywhere
        // else.
        prefs.edit().putBoolean(key, value).commit()
    }

    private fun getInt(key: String): Int {
        return prefs.getInt(key, 0)
    }

    private fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    private fun setInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    private fun setFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    /**
     * The 0 default is the "unset" marker that fakeLocation and gpsRadius depend on.
     */
    private fun getFloat(key: String): Float {
        return prefs.getFloat(key, 0f)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Enum<T>> getEnum(key: String, value: T): T {
        val s = getString(key)
        // An empty or missing string returns the given default, as does a string the mapper
        // rejects with IllegalArgumentException.
        if (!TextUtils.isEmpty(s))
            return try {
                ParametersProvider.instance.mapper.convertValue(s, value.javaClass) as T
            } catch (e: IllegalArgumentException) {
                value
            }
        return value
    }

    private fun <T : Enum<T>> setEnum(key: String, value: T) {
        // Stores the constant's name, which getEnum converts back through the mapper.
        this.setString(key, value.name)
    }

    /**
     * Callers pass a sentinel default, such as -1 for memberId, because SharedPreferences cannot
     * store null.
     */
    private fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    private fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
