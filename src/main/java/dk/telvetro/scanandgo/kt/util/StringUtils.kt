/*
 * Gathers string helpers: mapping errors to string resource ids, checking emails and barcodes,
 * pulling a message out of an error text, and finding display strings by name. Name lookups first
 * reflect over the global settings' info screen content for the app locale and fall back to the
 * app's string resources only when that gives nothing. Each lookup catches every exception and
 * returns null or an empty string instead.
 */
package dk.telvetro.scanandgo.kt.util

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import androidx.annotation.StringRes
import dk.telvetro.scanandgo.api.heimdal.ApiInfoScreenData
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.api.dto.ProductErrorBase
import dk.telvetro.scanandgo.scanner.api.exception.BackendNotFoundError
import dk.telvetro.scanandgo.scanner.api.exception.NetworkError
import dk.telvetro.scanandgo.scanner.util.NetworkState
import java.util.Random
import java.util.regex.Pattern
import kotlin.reflect.full.memberProperties

object StringUtils {
    val RANDOM = Random()

    fun isValidEmail(value: String): Boolean {
        return !TextUtils.isEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    @StringRes
    fun getErrorMessageResource(t: Throwable): Int = when {
        t is BackendNotFoundError -> R.string.Error_SGPUnavailable
        NetworkState.isConnected() && t !is NetworkError -> R.string.Common_GeneralError
        else -> R.string.Common_NetworkError
    }

    @StringRes
    fun getErrorMessageResource(productError: ProductErrorBase?): Int {
        if (productError == null) {
            return R.string.Scan_ErrorHeimdalApiError
        }

        // An unknown error name gets the same generic API error text as a null error.
        return when (productError.errorName) {
            "UserBlockedError" -> R.string.Scan_ErrorUserBlockedError
            "StoreNotSupportedYet" -> R.string.Scan_StoreNotSupportedYet
            "BasketUpdateAfterPaymentDenied" -> R.string.Scan_BasketAlreadyPaid
            else -> R.string.Scan_ErrorHeimdalApiError
        }
    }

    /**
     * Lazily captures the text after "merchant=" up to the first closing brace, so "{code=5,
     * merchant=Card declined}" gives "Card declined"; a message without that pattern is returned
     * whole.
     */
    private val PATTERN = Pattern.compile("merchant=(.+?)\\}")

    fun extractBamboraErrorMessage(message: String): String {
        val matcher = PATTERN.matcher(message)

        return if (matcher.find()) {
            matcher.group(1) ?: ""
        } else {
            message
        }
    }

    fun getStringOverride(context: Context, name: String): String? {
        // A settings value wins; otherwise the resource lookup runs, which gives an empty string
        // rather than null when no string of that name exists.
        return getStringFromSettings(context, name)
            ?: getStringFromStorage(context, name)
    }

    private fun getStringFromStorage(context: Context, name: String): String {
        return try {
            context.getString(context.resources.getIdentifier(name, "string", context.packageName))
        } catch (t: Throwable) {
            ""
        }
    }

    private fun getStringFromSettings(context: Context, name: String): String? {
        return try {
            val screenObject = Preferences.globalSettings
                ?.infoScreenContent
                ?.let { content ->
                    // The info screen content holds one property per locale
                    val locale = LocaleUtil.appLocale(context)
                    content.javaClass.kotlin.memberProperties.find { it.name == locale }
                        ?.get(content) as? ApiInfoScreenData
                }
            if (screenObject != null) {
                // The second reflection step treats name as a property of ApiInfoScreenData; a
                // missing property or a non-String value gives null.
                screenObject.javaClass.kotlin.memberProperties.find { it.name == name }?.get(screenObject) as? String
            } else {
                null
            }
        } catch (t: Throwable) {
            null
        }
    }

    fun isEmployeeNumber(barcode: String): Boolean {
        // Both checks use the trimmed barcode, so surrounding spaces don't count toward the 13
        // characters.
        return barcode.trim().length == 13 && barcode.trim().startsWith("2931")
    }
    
}
