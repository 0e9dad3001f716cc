/*
 * Extension functions on String, TextView, View and Int that format text and adjust layout:
 * capitalising, paint-flag decorations, localized date ranges and money amounts, visibility and
 * margin setters, dp-to-pixel conversion, and clickable or bold spans. Most span helpers read the
 * view's current text, so the text must be set before they are called. They find target substrings
 * with indexOf, attach spans to a copy, and write the copy back as the text. Clickable variants
 * also install LinkMovementMethod so that taps reach the spans. Global state is read from
 * AppSettings.nettoAppLang and BrandingUtil flags.
 */
package dk.sg.cp.ext

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseActivity
import dk.sg.cp.Lang
import dk.sg.cp.R
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.help.HelpScreen
import dk.sg.cp.helpers.BrandingUtil

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Lowercases the whole string before title-casing the first character in the default locale, so
 * "hELLO wORLD" becomes "Hello world"; an empty string stays empty.
 */
fun String.capitalized(): String =
    this.lowercase().replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(
            Locale.getDefault()
        ) else it.toString()
    }

const val DATE_FORMAT_DAY_MONTH = "d. MMMM"
const val DATE_FORMAT_DAY_ONLY = "d."

/**
 * OR-ing keeps any paint flags already set, such as strike-through.
 */
fun TextView.underline() {
    this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun TextView.crossOut() {
    this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * AND with the inverted strike-through bit clears only that flag, leaving underline and others
 * intact.
 */
fun TextView.removeCrossOut() {
    this.paintFlags = this.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * Only the calendar month of start and end is compared; when they match, the start shows the day
 * alone, e.g. 3 and 9 May give "3. - 9. maj" under the Danish locale.
 */
fun TextView.setDateRangeText(start: Date, end: Date) {
    val startCal = Calendar.getInstance().also { it.time = start }
    val endCal = Calendar.getInstance().also { it.time = end }
    val isSameMonth = startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)
    // PL, DE and DA map to full language-country locales; any other value falls back to a
    // language-only locale from App.userLocaleLanguage().
    val userLocale = when (Lang.fromStringValue(AppSettings.nettoAppLang)) {
        Lang.PL -> Locale("pl", "PL")
        Lang.DE -> Locale("de", "DE")
        Lang.DA -> Locale("da", "DK")
        else -> Locale(App.userLocaleLanguage())
    }
    val startFormatter = SimpleDateFormat(
        if (isSameMonth) DATE_FORMAT_DAY_ONLY else DATE_FORMAT_DAY_MONTH,
        userLocale
    )
    val endFormatter = SimpleDateFormat(DATE_FORMAT_DAY_MONTH, userLocale)
    this.text = "${startFormatter.format(start)} - ${endFormatter.format(end)}"
}

/**
 * The currency symbol is blanked and the result trimmed, so only the grouped number with the
 * locale's separators remains.
 */
fun TextView.formatMoneyOutput(value: Double) {
    val format = NumberFormat.getCurrencyInstance(Locale("DNK")) as DecimalFormat
    val symbols: DecimalFormatSymbols = format.decimalFormatSymbols
    symbols.currencySymbol = ""
    format.decimalFormatSymbols = symbols
    var result = format.format(value).trim()
    // Only when the language picker is hidden, a zero fraction is shown as a dash: with separator
    // s, "25s00" becomes "25s-". The second check covers a single trailing zero digit.
    if (!BrandingUtil.isShowLangPicker) {
        if (result.endsWith(symbols.decimalSeparator + "00")) {
            result =
                result.replace(symbols.decimalSeparator + "00", symbols.decimalSeparator + "-")
        }
        if (result.endsWith(symbols.decimalSeparator + "0")) {
            result =
                result.replace(symbols.decimalSeparator + "0", symbols.decimalSeparator + "-")
        }
    }
    this.text = result
}

/**
 * GONE removes the view from layout; setVisibleOrInvisible below uses INVISIBLE, which keeps its
 * space.
 */
fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Takes raw pixels, unlike setMargins; the cast requires the parent to supply margin layout
 * params, and reassigning layoutParams makes the view lay out again.
 */
fun View.setMarginLeft(leftMargin: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        leftMargin,
        params.topMargin,
        params.rightMargin,
        params.bottomMargin
    )
    layoutParams = params
}

fun View.setMarginRight(rightMargin: Int) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        params.leftMargin,
        params.topMargin,
        rightMargin,
        params.bottomMargin
    )
    layoutParams = params
}

/**
 * Values are in dp and converted with dpToPx; a null argument leaves that margin unchanged. Views
 * whose params lack margins are left untouched.
 */
fun View.setMargins(
    leftMarginDp: Int? = null,
    topMarginDp: Int? = null,
    rightMarginDp: Int? = null,
    bottomMarginDp: Int? = null
) {
    val layoutParams = this.layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        leftMarginDp?.let { layoutParams.leftMargin = it.dpToPx(context) }
        topMarginDp?.let { layoutParams.topMargin = it.dpToPx(context) }
        rightMarginDp?.let { layoutParams.rightMargin = it.dpToPx(context) }
        bottomMarginDp?.let { layoutParams.bottomMargin = it.dpToPx(context) }
        // The params are mutated in place, so a layout pass must be requested explicitly for the
        // change to show.
        requestLayout()
    }
}

/**
 * The pixel value is truncated, not rounded: 3 dp at density 2.625 gives 7.875, returned as 7.
 */
fun Int.dpToPx(context: Context): Int {
    val value = this.toFloat()
    val dip = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics
    )
    return dip.toInt()
}

/**
 * On Weblate screens the label comes from a translation key, falling back to R.string.Read_More
 * when that is empty. The label is searched with any ellipsis removed, but the span end uses the
 * full label length plus one, clamped to the text: "Info Read more…" finds "Read more" at 5 and
 * ends at min(16, 15) = 15.
 */
fun TextView.setupReadMoreLink(context: Context?) {
    if (context == null) return

    val fullText = this.text.toString()
    val linkText = if (BrandingUtil.isWeblateScreen) {
        val selectedMenuText = getTranslationValue("S19aContentText_Selected_Item")
        selectedMenuText.ifEmpty { context.getString(R.string.Read_More) }
    } else {
        context.getString(R.string.Read_More)
    }

    val startIndexOfLink = fullText.indexOf(linkText.replace("…", ""))

    if (startIndexOfLink >= 0) {
        val spannableString = SpannableString(fullText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Taps open help screen S19c only when the context is a BaseActivity; other
                // contexts ignore the tap.
                if (context is BaseActivity<*>) {
                    context.showHelp(HelpScreen.S19c)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = ResourcesCompat.getColor(
                    this@setupReadMoreLink.resources,
                    R.color.text_primary_inverse,
                    null
                )
                ds.bgColor = android.R.color.transparent

                // super applies linkColor to the paint, so the color must be assigned before this
                // call.
                super.updateDrawState(ds)
            }
        }
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            minOf(startIndexOfLink + linkText.length + 1, fullText.length),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        text = spannableString
        movementMethod = LinkMovementMethod.getInstance()

        // A transparent highlight stops the tapped link from flashing a selection color.
        highlightColor = ResourcesCompat.getColor(
            this.resources,
            android.R.color.transparent,
            null
        )
    }
}

/**
 * Same as setupReadMoreLink except for the translation key; the link also opens S19c.
 */
fun TextView.setupReadMoreLinkExistingCard(context: Context?) {
    if (context == null) return

    val fullText = this.text.toString()
    val linkText = if (BrandingUtil.isWeblateScreen) {
        val selectedMenuText = getTranslationValue("S19b_ScreenContextText_Selected_Item")
        selectedMenuText.ifEmpty { context.getString(R.string.Read_More) }
    } else {
        context.getString(R.string.Read_More)
    }

    val startIndexOfLink = fullText.indexOf(linkText.replace("…", ""))

    if (startIndexOfLink >= 0) {
        val spannableString = SpannableString(fullText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (context is BaseActivity<*>) {
                    context.showHelp(HelpScreen.S19c)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.linkColor = ResourcesCompat.getColor(
                    this@setupReadMoreLinkExistingCard.resources,
                    R.color.text_primary_inverse,
                    null
                )
                ds.bgColor = android.R.color.transparent

                super.updateDrawState(ds)
            }
        }
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            minOf(startIndexOfLink + linkText.length + 1, fullText.length),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        text = spannableString
        movementMethod = LinkMovementMethod.getInstance()

        highlightColor = ResourcesCompat.getColor(
            this.resources,
            android.R.color.transparent,
            null
        )
    }
}

/**
 * Each label is searched starting just after the previous match, so labels must appear in argument
 * order; in "a b a" two "a" links land at 0 and 4. A missing label resets the search to the start.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            // Without calling super, the span draws underlined but keeps the normal text color
            // instead of the link color.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }

            override fun onClick(view: View) {
                link.second.onClick(view)
            }
        }
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        if (startIndexOfLink == -1) continue
        spannableString.setSpan(
            clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Only the first occurrence of each phrase is styled; a phrase that is not found is skipped
 * without error.
 */
fun TextView.updateMarketingConsentMessage(
    clickableText: String,
    boldText: String,
    clickListener: View.OnClickListener
) {
    val fullText = this.text.toString()
    val spannableString = SpannableStringBuilder(fullText)

    // Handle underlined clickable text
    val clickableStartIndex = fullText.indexOf(clickableText)
    if (clickableStartIndex != -1) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                clickListener.onClick(widget)
            }
        }
        spannableString.setSpan(
            clickableSpan,
            clickableStartIndex,
            clickableStartIndex + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The explicit UnderlineSpan keeps the underline even though the clickable span already
        // requests one through its draw state.
        spannableString.setSpan(
            UnderlineSpan(),
            clickableStartIndex,
            clickableStartIndex + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Handle bold text
    val boldStartIndex = fullText.indexOf(boldText)
    if (boldStartIndex != -1) {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            boldStartIndex,
            boldStartIndex + boldText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Styles the passed fullText rather than the view's current text. An empty boldText matches at 0
 * and yields a zero-length span, so nothing turns bold.
 */
fun TextView.setBoldText(fullText: String, boldText: String) {
    val spannableString = SpannableString(fullText)
    val startIndex = fullText.indexOf(boldText)
    val endIndex = startIndex + boldText.length

    if (startIndex >= 0) {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = spannableString
}
