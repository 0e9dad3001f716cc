/*
 * Supplies per-market configuration for the marketing SDK and the attribute map sent as its
 * default events. For Netto (BrandingUtil.isShowLangPicker), the stored language code selects a DE
 * or PL variant of the application code, merchant ID and contact field. Any other language, a null
 * one, and every other brand share the default values. getEmarsysDefaultEvents reads login,
 * permission, canary and scan-and-go state at call time, so it must be called again to reflect
 * changes.
 */
package dk.sg.cp.helpers

import android.Manifest
import android.os.Build
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.Lang
import dk.sg.cp.sdk.SAGSDKWrapper
import java.util.LinkedHashMap

object EmarsysUtils {
    fun getEmarsysApplicationCode(): String {
        return when{
            BrandingUtil.isShowLangPicker -> {
                when (AppSettings.nettoAppLang) {
                    Lang.DE.code -> "EMARSYS_APPLICATION_CODE_DE"
                    Lang.PL.code -> "EMARSYS_APPLICATION_CODE_PL"
                    else -> "EMARSYS_APPLICATION_CODE"
                }
            }
            else -> "EMARSYS_APPLICATION_CODE"
        }
    }

    fun getEmarsysMerchantID(): String {
        return when{
            BrandingUtil.isShowLangPicker -> {
                when (AppSettings.nettoAppLang) {
                    Lang.DE.code -> "EMARSYS_MERCHANT_ID_DE"
                    Lang.PL.code -> "EMARSYS_MERCHANT_ID_PL"
                    else -> "EMARSYS_MERCHANT_ID"
                }
            }
            else -> "EMARSYS_MERCHANT_ID"
        }
    }

    /**
     * DE and PL each have their own numeric contact field; every other case uses the default one.
     */
    fun getEmarsysContactFieldID(): Int {
        return when{
            BrandingUtil.isShowLangPicker -> {
                when (AppSettings.nettoAppLang) {
                    Lang.DE.code -> 30048
                    Lang.PL.code -> 30050
                    else -> 55327
                }
            }
            else -> 55327
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so the Netto-only country and language entries come
     * before the account entries. Every value except those language codes and sagSdkVersion is the
     * string "true" or "false".
     */
    fun getEmarsysDefaultEvents(): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            if(BrandingUtil.isShowLangPicker) {
                // A null or unknown language reports "dk" for both country and language.
                put("countrySelected", when (AppSettings.nettoAppLang) {
                    Lang.DE.code -> "de"
                    Lang.PL.code -> "pl"
                    else -> "dk"
                })
                put("languageSelected", when (AppSettings.nettoAppLang) {
                    Lang.DE.code -> "de"
                    Lang.PL.code -> "pl"
                    else -> "dk"
                })
            }
            // Account events

            put("loggedIn", if (AppSettings.isLoggedIn) "true" else "false")
            // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), so on older devices this key
            // is left out rather than reported as false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                put(
                    "notificationsPermission",
                    if (App.hasPermissions(Manifest.permission.POST_NOTIFICATIONS)) "true" else "false"
                )
            }
            put(
                "locationPermission",
                if (App.hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) "true" else "false"
            )
            put(
                "cameraPermission",
                if (App.hasPermissions(Manifest.permission.CAMERA)) "true" else "false"
            )
            put("canaryStatus", if (AppSettings.isCanaryUser) "true" else "false")
            // Reports enrolled only when the scanAndGo feature toggle is on and the SDK reports a
            // logged-in user.
            put("sagEnrolled", if (AppSettings.cpSettings.featureToggles.scanAndGo && SAGSDKWrapper.isLoggedIn()) "true" else "false")
            put("sagSdkVersion", SAGSDKWrapper.getSAGSDKVersion())
        }
    }


}
