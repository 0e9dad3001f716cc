/*
 * Stateless helpers for building random codes, grouping masked card numbers, turning Retrofit
 * error responses into CPErrorResponse or ApiException, comparing dotted version strings, styling
 * coupon count text and reading URL fragment parameters. parseErrorBodyToException builds on
 * parseErrorBody. Both coupon styling methods format the same two counts into a string and apply a
 * bold font and a fixed size over the whole text.
 */
package dk.sg.cp.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

import dk.sg.cp.App
import dk.sg.cp.R
import dk.sg.cp.api.ApiException
import dk.sg.cp.api.CPErrorResponse
import dk.sg.cp.extensions.CustomTypefaceSpan
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil

import java.net.URI
import java.net.URLDecoder
import java.util.Scanner

import retrofit2.Response

object StringUtils {

    /**
     * Builds the string one character at a time, with each pick made independently through RANDOM.
     * A count of 0 gives an empty string, and a negative count makes the StringBuilder constructor
     * throw.
     */
    fun random(count: Int): String {
        val rnd = StringBuilder(count)
        var iteration = 0
        val ln = ALLOWED_RANDOM.length
        while (iteration++ != count) {
            val index = RANDOM.nextInt(ln)
            rnd.appendCodePoint(ALLOWED_RANDOM[index].code)
        }
        return rnd.toString()
    }

    fun formatCCNumber(pan: String): String {
        val sb = StringBuilder()
        var i = 0
        for (c in pan) {
            // Puts a space before every fourth character except the first, so "1234XXXX5678"
            // becomes "1234 •••• 5678".
            if (i > 0 && i % 4 == 0) {
                sb.append(" ")
            }
            i++
            sb.append(if (c == 'X') "•" else c)
        }
        return sb.toString()
    }

    fun <T> parseErrorBody(response: Response<T>): CPErrorResponse {
        // A successful response, or one with no error body, gives an empty CPErrorResponse.
        if (response.isSuccessful || response.errorBody() == null) {
            return CPErrorResponse()
        }
        // Reading the OkHttp body consumes it, so the raw text is kept on the result instead of
        // being read again.
        val errorStr = response.errorBody()?.string()
        return try {
            App.self.objectMapper.readValue(errorStr, CPErrorResponse::class.java).also {
                it.errorBody = errorStr
            }
        } catch (e: Exception) {
            // If the body is not valid JSON for CPErrorResponse, the raw text is still returned.
            CPErrorResponse(errorBody = errorStr)
        }
    }

    fun <T> parseErrorBodyToException(response: Response<T>): ApiException {
        val error = parseErrorBody(response)
        return ApiException(
                error.errorTraceId,
                error.message ?: "",
                error.errorName,
                error.errorBody
        )
    }

    fun compareVersions(v1: String, v2: String): Int {
        val scanner1 = Scanner(v1).useDelimiter("\\.")
        val scanner2 = Scanner(v2).useDelimiter("\\.")
        // Compares numeric segments left to right and stops at the first difference. For example,
        // "1.3" against "1.2.9" returns 1 at the second segment. The loop also stops when either
        // string runs out of integer segments.
        while (scanner1.hasNextInt() && scanner2.hasNextInt()) {
            val int1 = scanner1.nextInt()
            val int2 = scanner2.nextInt()
            if (int1 < int2) {
                return -1
            }

            if (int1 > int2) {
                return 1
            }
        }
        // After the shared segments, a leftover segment only counts if it is non-zero, so "1.2"
        // and "1.2.0" compare as 0.
        if (scanner1.hasNextInt() && scanner1.nextInt() != 0) return 1
        return if (scanner2.hasNextInt() && scanner2.nextInt() != 0) -1 else 0
    }

    fun applyCouponsCountTextStyle(
            context: Context,
            activated: Int,
            size: Int
    ): SpannableStringBuilder {
        val message = if (BrandingUtil.isWeblateScreen)
            getTranslationValue("S80_Active_Coupons")
        else
            context.resources.getString(R.string.S80_Active_Coupons)
        // The format string must take the activated count first and the total second.
        val msg = java.lang.String.format(message, activated, size)

        val sb = SpannableStringBuilder(msg)

        val outValue = TypedValue()
        context.theme.resolveAttribute(R.attr.fontBold, outValue, true)
        val typeface =
            ResourcesCompat.getFont(context, outValue.resourceId) ?: return sb

        val typefaceSpan = CustomTypefaceSpan("", typeface)
        val sizeSpan = AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.medium_price_text_size))
        // The inclusive-inclusive flags make the size and font spans also cover text inserted at
        // either end.
        sb.setSpan(sizeSpan, 0, msg.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        sb.setSpan(typefaceSpan, 0, msg.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return sb
    }

    fun applyCouponsCountTextStyle2(
        context: Context,
        couponStr: String,
        activated: Int,
        size: Int
    ): SpannableStringBuilder {
        // Same styling as applyCouponsCountTextStyle, but the caller supplies the format string.
        val msg = java.lang.String.format(couponStr, activated, size)

        val sb = SpannableStringBuilder(msg)

        val outValue = TypedValue()
        context.theme.resolveAttribute(R.attr.fontBold, outValue, true)
        val typeface =
            ResourcesCompat.getFont(context, outValue.resourceId) ?: return sb

        val typefaceSpan = CustomTypefaceSpan("", typeface)
        val sizeSpan = AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.medium_price_text_size))
        sb.setSpan(sizeSpan, 0, msg.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        sb.setSpan(typefaceSpan, 0, msg.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return sb
    }

    fun parseUrl(urlString: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        val uri = URI.create(urlString)
        // Only the part after '#' is read, and the query string is ignored. URI.create throws on a
        // malformed URL.
        val fragment = uri.fragment

        fragment?.let {
            val commands = fragment.split("&")
            commands.forEach { command ->
                val extract = command.split("=")
                // Pieces without exactly one '=' are skipped. A repeated key keeps its last value,
                // so "x#a=1&b=%20c" gives a → "1" and b → " c".
                if (extract.size == 2) {
                    params[URLDecoder.decode(extract[0], "UTF-8")] =
                            URLDecoder.decode(extract[1], "UTF-8")
                }
            }
        }
        return params
    }
}
