/*
 * Chooses the app's language code and only ever returns "da" or "en". A parent app locale
 * containing "da", such as "da_DK", forces Danish; otherwise the device language decides, and a
 * null context falls back to "en".
 */
package dk.telvetro.scanandgo.kt.util

import android.content.Context

import dk.telvetro.scanandgo.sdk.ParametersProvider

object LocaleUtil {
    fun appLocale(context: Context?): String {
        val parentLocale = ParametersProvider.instance.parentAppLocaleName
        var deviceLanguage = if (context != null) {
            CompatDeprected.getSystemLocale(context).language.lowercase(ParametersProvider.LOCALE)
        } else {
            ""
        }

        // If the parent app locale contains 'da', treat as Danish
        if (parentLocale?.contains("da") == true) {
            deviceLanguage = "da"
        }

        return when (deviceLanguage) {
            "da" -> deviceLanguage
            else -> "en"
        }
    }
}
