/*
 * Sets up the application process: on start it stores itself in a static reference, optionally
 * opens the cookie-consent UI SDK, starts Koin, Moxy, the Tjek SDK and Zendesk, counts a launch
 * for logged-in users and starts the SAG SDK wrapper. The companion object holds process-wide
 * flags and deep-link state that other screens read and write, plus toast, event-bus and
 * permission helpers that all rely on self being set. Emarsys is set up separately through
 * initEmarsysSDK, after which this class receives push and in-app events in handleEvent and turns
 * deep-link payloads into a stored Uri plus a service start. Shared Gson and Jackson instances
 * serve JSON conversion.
 */
package dk.sg.cp

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import com.belbebex.mobileconsents.sdk.ui.ConsentsUISDK
import com.belbebex.mobileconsents.sdk.ui.CustomColorScheme
import com.belbebex.mobileconsents.sdk.ui.CustomTypography
import com.emarsys.Emarsys
import com.emarsys.config.EmarsysConfig
import com.emarsys.di.isEmarsysComponentSetup
import com.emarsys.mobileengage.api.event.EventHandler
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.elrilix.sdk.TjekSDK
import com.elrilix.sdk.api.remote.EndpointEnvironment
import com.elrilix.sdk.api.remote.NetworkLogLevel
import com.elrilix.sdk.eventstracker.api.EventEnvironment
import dk.sg.cp.api.DateTimeConverter
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EmarsysUtils
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.NetworkState
import dk.sg.cp.helpers.ZendeskUtil
import dk.sg.cp.sdk.SAGSDKWrapper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import moxy.MvpFacade
import zendesk.answerbot.AnswerBot
import zendesk.core.Zendesk
import zendesk.messaging.android.DefaultMessagingFactory
import zendesk.support.Support
import java.util.Date

class App : Application(), EventHandler {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can be loaded by every later
        // initialisation step.
        MultiDex.install(this)
    }

    companion object {
        /**
         * Assigned as the first step of onCreate; every lazy value and helper in this companion
         * reads it, so using them earlier throws UninitializedPropertyAccessException.
         */
        lateinit var self: App

        /**
         * Computed once on first access and cached for the life of the process; true when the
         * debuggable bit is set in the application flags.
         */
        val debuggable: Boolean by lazy { (self.packageManager.getApplicationInfo(self.packageName, 128).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 }
        val versionCode: Int by lazy { self.packageManager.getPackageInfo(self.packageName, 0).versionCode }
        val versionName: String by lazy { self.packageManager.getPackageInfo(self.packageName, 0).versionName ?: "" }
        val packageId: String by lazy { self.packageManager.getPackageInfo(self.packageName, 0).packageName }
        /**
         * Plain mutable process-wide state with no synchronisation; every flag returns to these
         * defaults when the process restarts.
         */
        var shouldCheckCardExpiry = false
        var shouldShowMarketingConsent = false
        var isMarketingConsentVersionUpdated = false
        var isShouldCheckForMarketingConsent = false
        var isInAppMessageOpened: Boolean = false
        var isDeepLinkMessageOpened: Boolean = false
        var isAgeVerificationDeepLinkEnabled: Boolean = false
        var isReLoginRequiredError: Boolean = false
        var isAuthTokenExpiredError: Boolean = false
        var isAuthAndIdpTokensMismatchError: Boolean = false
        var hasToCheckForCards: Boolean = true
        var isCategoryListFromGameBanner: Boolean =false
        var isCategoryPageFromGameBanner: Boolean =false
        var catalogId :String =""
        var catalogPage :Int =0
        /**
         * Written by handleEvent from Emarsys deep-link payloads, together with
         * isDeepLinkMessageOpened.
         */
        var deepLink: Uri? = null

        /**
         * Fixed when the companion is first loaded, e.g. "android.14" and "Google Pixel 7".
         */
        val deviceOs: String = "android.${Build.VERSION.RELEASE}"
        val deviceModel: String = "${Build.MANUFACTURER} ${Build.MODEL}"

        /** Posts an event to the app's event bus (EventBus default instance). */
        fun postEvent(event: Any) = EventBus.getDefault().post(event)

        /**
         * Sticky events stay cached by EventBus, so a subscriber that registers later still
         * receives the last posted event of each type.
         */
        fun postStickyEvent(event: Any) = EventBus.getDefault().postSticky(event)

        fun toast(text: String) {
            Toast.makeText(self, text, Toast.LENGTH_SHORT).show()
        }

        fun longToast(text: String) {
            Toast.makeText(self, text, Toast.LENGTH_LONG).show()
        }

        fun toast(@StringRes textRes: Int) {
            Toast.makeText(self, textRes, Toast.LENGTH_SHORT).show()
        }

        fun longToast(@StringRes textRes: Int) {
            Toast.makeText(self, textRes, Toast.LENGTH_LONG).show()
        }

        // Fixed to Danish; the device locale is only used if this is blank
        fun userLocaleLanguage(): String =
            "da".ifBlank { self.resources.configuration.locales.get(0).language }

        /**
         * True only if every listed permission is granted; called with no arguments, all() yields
         * true.
         */
        fun hasPermissions(vararg permissions: String) = permissions.all {
            ContextCompat.checkSelfPermission(self,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    val objectMapper = ObjectMapper()
    /**
     * Date fields are handled by DateTimeConverter in jsonToString and fromJsonString.
     */
    val gson: Gson = GsonBuilder().apply {
        registerTypeAdapter(Date::class.java, DateTimeConverter())
    }.create()

    /**
     * Runs during construction, before onCreate; objectMapper is already built because
     * initializers and init blocks execute in declaration order.
     */
    init {
        initMapper(objectMapper)
    }

    override fun onCreate() {
        super.onCreate()
        // Must precede the calls below, since initApp, initZendesk and the companion helpers read
        // self.
        self = this

        if(BrandingUtil.isShowCookieConsent){
            initCookieConsent()
        }
        initApp()
        // The launch counter is raised only for a logged-in user, after Koin has started.
        if(AppSettings.isLoggedIn) {
            AppSettings.incLaunchTime()
        }
        initSagSdk()
    }

    private fun initApp() {
        startKoin {
            androidLogger()
            androidContext(self)
            modules(listOf(appModule))
        }

        MvpFacade.init()

        TjekSDK.configure(
            enableVerboseLogging = true,
            networkLogLevel = NetworkLogLevel.Basic,
            endpointEnvironment = EndpointEnvironment.PRODUCTION,
            eventEnvironment = EventEnvironment.PRODUCTION
        )

        initZendesk()

        EventLogger.logEmarsysEvent("appOpened")
    }

    private fun initZendesk() {
        Zendesk.INSTANCE.init(
            self,
            ZendeskUtil.zendeskURL,
            ZendeskUtil.zendeskAppID,
            ZendeskUtil.zendeskClientID
        )
        // Support needs the initialised Zendesk instance and AnswerBot needs both, so this order
        // is required.
        Support.INSTANCE.init(Zendesk.INSTANCE)
        AnswerBot.INSTANCE.init(Zendesk.INSTANCE, Support.INSTANCE)
        // The messaging SDK initialises asynchronously; AppSettings.isZendeskInitialized records
        // the outcome, so it stays at its previous value until a callback fires.
        zendesk.android.Zendesk.initialize(
            self,
            ZendeskUtil.zendeskChannelKey,
            {
                Log.i("Zendesk", "Initialization successful")
                AppSettings.isZendeskInitialized = true
            },
            { throwable ->
                AppSettings.isZendeskInitialized = false
                Log.e("Zendesk", "Initialization failed", throwable)
            },
            DefaultMessagingFactory()
        )
    }

    /**
     * Any exception during setup is printed and swallowed, so the steps after the failing one are
     * skipped without the caller knowing.
     */
    fun initEmarsysSDK() {
        try {
            val emarsysConfig = EmarsysConfig(
                App.self,
                EmarsysUtils.getEmarsysApplicationCode(),
                EmarsysUtils.getEmarsysMerchantID()
            )
            // Setup has to come first: setEmarsysContactDetail checks isEmarsysComponentSetup and
            // the handler registrations use Emarsys.push and Emarsys.inApp.
            Emarsys.setup(emarsysConfig)
            setEmarsysContactDetail()
            createNotificationChannels()
            Emarsys.push.setNotificationEventHandler(this)
            Emarsys.inApp.setEventHandler(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun createNotificationChannels() {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).let {
            val channel = NotificationChannel(
                "123456",
                "News",
                NotificationManager.IMPORTANCE_HIGH
            )

            it.createNotificationChannel(channel)
        }
    }

    private fun setEmarsysContactDetail() {
        // Runs only when there is a network connection and Play services report SUCCESS; otherwise
        // no push token is sent.
        if (NetworkState.isConnected() && GoogleApiAvailabilityLight.getInstance()
                .isGooglePlayServicesAvailable(applicationContext) == ConnectionResult.SUCCESS
        ) {
            FirebaseApp.initializeApp(applicationContext)
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    task.addOnCompleteListener { tokenTask ->
                        if (tokenTask.isSuccessful && isEmarsysComponentSetup()) {
                            // Once the token is accepted without error and the user is logged in,
                            // the Emarsys contact is set from the stored user ID; a null or blank
                            // ID is skipped.
                            Emarsys.push.setPushToken(tokenTask.result) { e ->
                                if (e == null && AppSettings.isLoggedIn) {
                                    val gid = AppSettings.userGigyaID ?: ""
                                    if (gid.isNotBlank()) Emarsys.setContact(
                                        EmarsysUtils.getEmarsysContactFieldID(),
                                        gid
                                    )
                                }
                            }
                        }
                    }
                    task.addOnFailureListener {
                        it.printStackTrace()
                    }
                }
        }
    }

    fun jsonToString(value: Any): String = gson.toJson(value)

    /**
     * A null string is parsed as "{}", giving an instance with default field values instead of
     * Gson's null result.
     */
    fun <T> fromJsonString(value: String?, clazz: Class<T>): T = gson.fromJson(value ?: "{}", clazz)

    private fun initMapper(mapper: ObjectMapper) {
        mapper.apply {
            // Unknown JSON properties are ignored; an unknown enum name maps to the enum's
            // annotated default value if it has one, otherwise to null.
            disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
            enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)
        }
    }

    private fun initSagSdk(){
        SAGSDKWrapper.initSdk()
    }

    override fun handleEvent(context: Context, eventName: String, payload: JSONObject?) {
        isInAppMessageOpened = payload != null && payload.has("inapp")
        if(eventName == "DeepLink" && payload!= null){
            isDeepLinkMessageOpened = true
            deepLink = Uri.parse(payload.getString("url"))
            context.startService(Intent(context, StartMainActivityService::class.java))
        }
        if(payload != null && payload.has("defaultAction")){
            val defaultAction = payload.getString("defaultAction")
            // defaultAction is read as a string holding JSON, so it is parsed a second time, and
            // its payload a third.
            val jsonObj = JSONObject(defaultAction)
            if(jsonObj.optString("name") == "DeepLink") {
                isDeepLinkMessageOpened = true
                val jsonPayload = jsonObj.getString("payload")
                deepLink = Uri.parse(JSONObject(jsonPayload).getString("url"))
                context.startService(Intent(context, StartMainActivityService::class.java))
            }
        }
    }

    fun initCookieConsent(sdkInitialized: (Boolean) -> Unit = {}) {
        // The consent UI language comes from the saved app language setting.
        val code = Lang.fromStringValue(AppSettings.nettoAppLang).code
        val typography = CustomTypography()
        val darkModeScheme = CustomColorScheme(
            ContextCompat.getColor(
                this,
                R.color.consent_screen_color
            )
        )

        // Both schemes use the same colour, so the consent screen looks alike in light and dark
        // mode.
        val lightModeScheme = CustomColorScheme(
            ContextCompat.getColor(
                this,
                R.color.consent_screen_color
            )
        )

        ConsentsUISDK.init(
            "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET",
            "YOUR_SOLUTION_ID",
            code,
            lightModeScheme,
            darkModeScheme,
            typography,
            this
        )
        // The callback gets true as soon as init returns; it does not wait on any result from the
        // SDK.
        sdkInitialized(true)
    }


}
