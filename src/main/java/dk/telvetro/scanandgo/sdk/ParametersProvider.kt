/*
 * Holds process-wide SDK settings and host-app hooks in one shared instance, and starts up the
 * SDK's libraries. A host app assigns the public fields on instance and calls setup with its
 * Application. setup stores the context that getContext returns, creates the check-in service, and
 * installs the security provider. It then initializes account, scanner, logging and text
 * interception, starts TT2 on the main thread and logs the start. Fields marked volatile make a
 * write from one thread visible to readers on others.
 */
package dk.telvetro.scanandgo.sdk

import android.app.Application
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.security.ProviderInstaller
import com.vorlonsoft.android.rate.AppRate
import dev.b3nedikt.reword.RewordInterceptor
import dev.b3nedikt.viewpump.ViewPump
import dk.telvetro.scanandgo.api.cc.PaymentProviderType
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.app.SagAppLogConfig
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.feature.tt2.TT2Service
import dk.telvetro.scanandgo.kt.screen.enroll.EnrollPresenter
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.api.ApiProvider
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The private constructor leaves the companion's instance as the only object, so every caller
 * shares these fields.
 */
class ParametersProvider private constructor() {

    lateinit var checkinService: CheckinService

    var sdkDonorLayoutCustomizingMode: Boolean = false
    var loggerVersionString: String? = null
    var parentAppLocaleName: String? = null
    var isCloseReceiptAllowed: Boolean = false
    var scannerAndroidUISystemBarBackgroundIsDark: Boolean = false
    var scannerAndroidUISystemBarBackgroundColor: Int? = null
    var idpLoginAndroidUISystemBarBackgroundIsDark: Boolean = false
    var idpLoginAndroidUISystemBarBackgroundColor: Int? = null
    @Volatile
    var sagExternalDialogProvider: SAGExternalDialogProvider? = null
    @Volatile
    var outerNavigationManager: OuterNavigationManager? = null
    var supportsWelcomeScreen = false
    var supportsStepOnToolbar = false
    var supportsNewsScreen = false
    var uiExtrasProvider: SAGUIExtrasProvider? = null

    var supportsLightFontOnCheckbox = true
    var supportsStoreNameOnScanner = true
    var supportsLoadMemberId: Boolean = true
    var supportsReceiptsScreen: Boolean = true
    var supportsMenuItems: Boolean = true
    var supportsMemberIdInMenu: Boolean = true
    var supportsRateUs: Boolean = false
    var supportsOffersInFinalCalculation: Boolean = true

    var isMembershipOffersEnabled: Boolean = true

    var supportsExternalCardsManagement: Boolean = true

    @Volatile
    var idpLoginHintOnlyModeArmed: Boolean = false
    /**
     * Extra parameters for the identity-provider login; by default it holds one entry setting
     * cpIntegration to true.
     */
    var idpAdditionalParams: Map<String, String> = mapOf("cpIntegration" to "true")
    var defaultPaymentProviderType: PaymentProviderType = PaymentProviderType.NETAXEPT
    @Volatile
    var idpTokensManager: IdpTokensManager? = null
    @Volatile
    var cpFirstTimeLaunchModeArmed: Boolean = false
    var underlineTopRightCornerCloseButtons: Boolean = true
    var underlineCancelButtonInRemoveBasket: Boolean = false
    var underlinePermissionsBottomSheetCancelButton: Boolean = false
    var underlineWifiBottomSheetCancelButton: Boolean = false
    var rememberLastPaymentMethod: Boolean = true


    var testLowRssiLevelDialog: Boolean = false

    /**
     * Defaults to the scanner API's shared ObjectMapper, so JSON handling matches ApiProvider
     * unless the host replaces it.
     */
    var mapper: ObjectMapper = ApiProvider.objectMapper

    var mockBleDataset: SAGMockBleData? = null

    var mockGpsDataset: SAGMockGpsData? = null

    var mockMultipleProductsScan: List<String> = emptyList()

    var inStoreWifiSSID: String? = null

    var tt2Endpoint: String = ""
    var tt2ApiKey: String = ""
    var tt2ClientId = 0L
    var tt2Enabled = false

    var customMobilePayRedirectUrl: String? = null

    @Volatile
    var sagEventsConsumer: SAGEventsConsumer? = null

    fun setup(context: Application) {
        // The first Application passed in is kept, but a later setup call still re-runs every
        // initialization step below.
        if (appContext == null) {
            appContext = context
        }
        // init calls getContext, so appContext must be set first, or it throws
        // IllegalStateException.
        init()
        AccountHolder.init(context)
        ScannerLibrary.init(context)
        // AccountHolder.init runs before this line, so the profile is in place when its idpID is
        // read.
        ScannerLibrary.setIdPidHeaderValue(AccountHolder.profile.idpID)
        ScannerLibrary.setAppVersionNumber(loggerVersionString)
        ScannerLibrary.setParentAppLocaleName(parentAppLocaleName)
        AppLog.config = SagAppLogConfig(this)
        ViewPump.init(RewordInterceptor)
        // Launched on GlobalScope, so setup returns before TT2 initialization finishes and the job
        // is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            TT2Service.initTT2()
        }
        // A non-empty stored crash record is logged with the start event, flagged true, and then
        // cleared so the next start does not report it again.
        if (ScannerPreferences.getLastSessionCrashInfo().isNotEmpty()) {
            AppLog.event(
                LogCategory.Global,
                "App starts (build: " + ResourceProvider.getConfigValueString(R.string.BUILD_DATE) +
                    ") after crash:" + ScannerPreferences.getLastSessionCrashInfo(),
                true
            )
            ScannerPreferences.setLastSessionCrashInfo("")
        } else {
            AppLog.event(
                LogCategory.Global,
                "App starts (build: " + ResourceProvider.getConfigValueString(R.string.BUILD_DATE) + ")"
            )
        }
    }

    fun setToken(idToken: String = "") {
        IdpProvider.updateToken(idToken)
    }

    fun logout() {
        AccountHolder.reset()
    }

    fun isDeviceRegistered(): Boolean {
        return !AccountHolder.profile.sgpPhoneId.isNullOrEmpty()
    }

    fun registerDeviceHeadless() {
        try {
            // Enrollment happens only when sgpPhoneId is null or empty, and the same profile
            // object is then written back through AccountHolder's setter.
            if (!isDeviceRegistered()) {
                val profile = AccountHolder.profile
                EnrollPresenter().enrollSgp(profile, "registerDeviceHeadless")
                AccountHolder.profile = profile
            }
        } catch (e: Throwable) {
            // Any Throwable, errors included, reaches the caller as a RuntimeException with the
            // cause attached.
            throw RuntimeException("Failed to register device: " + e.message, e)
        }
    }

    private fun init() {
        // A checkinService that is already assigned, by the host or an earlier setup, is kept.
        if (!::checkinService.isInitialized) {
            checkinService = CheckinService()
        }
        try {
            // A failure here is only logged, so setup carries on without the provider update.
            ProviderInstaller.installIfNeeded(getContext().applicationContext)
        } catch (e: Exception) {
            AppLog.ex(LogCategory.Other, e)
        }
        AppLog.event(LogCategory.Global, "application started")
        checkVersionUpdated()
    }

    // Resets the rating event counter when the stored version code differs from this build's
    private fun checkVersionUpdated() {
        if (1178L.hashCode() != Preferences.versionCode) {
            AppRate.with(getContext()).setEventCountValue("hasPurchases", 0.toShort())
        }
        // The value is stored every time. Long.hashCode of 1178 is 1178 because the high 32 bits
        // are zero, so a stored 1177 causes one reset and the next start matches.
        Preferences.versionCode = 1178L.hashCode()
    }

    val mobilePayRedirectUrl: String
        get() = customMobilePayRedirectUrl ?: "sag://mobilepay4"

    fun resetGpsModeStoreSelectionDialogSupressor() {
        Preferences.resetGpsModeSelectStoreWarningIssued()
    }

    companion object {
        val instance = ParametersProvider()

        /**
         * A fixed Danish locale, independent of parentAppLocaleName.
         */
        val LOCALE = Locale("da", "DK")
        fun getContext(): Application {
            // Every call before setup has stored an Application fails here.
            if (appContext == null) throw IllegalStateException("You must call setup first")
            return appContext!!
        }

        private var appContext: Application? = null
    }


}
