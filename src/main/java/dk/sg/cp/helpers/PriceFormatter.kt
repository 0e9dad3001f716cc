/*
 * Turns prices and discounts from offers, coupons, receipts, products and gift cards into display
 * text. Most methods also write that text into a TextView, and many return the Spannable too.
 * Plain amounts go through the currency extension formatters, and fall back to the item's text
 * field when the number is null. Badge discounts go through the private formatPrice dispatcher,
 * which picks a translated pattern and hands it to formatIndividualPrice or formatGroupPrice. Both
 * call formatNumericPrice and then place size spans around the number. Text-only discounts use
 * formatTextPrice, which shrinks the font after layout until wrappedSuccess reports a fit.
 */
package dk.sg.cp.helpers

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import dk.sg.cp.R
import dk.sg.cp.api.CPOffer
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.components.LineHeightSpan
import dk.sg.cp.components.UpperTextSpan
import dk.sg.cp.data.CPMembershipOffer
import dk.sg.cp.ext.asCurrencyUpperCents
import dk.sg.cp.ext.asCurrencyUpperCentsWithSeparators
import dk.sg.cp.ext.asCurrencyWithSeparatorDashed
import dk.sg.cp.ext.setVisibleOrInvisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.coupons.model.CPCoupon
import dk.sg.cp.features.gifts.model.Giftcard
import dk.sg.cp.features.receipts.model.CPReceiptDetailItem

import java.util.Locale

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Holds no instance state. The companion constants are used only by the shrink loop in
 * formatTextPrice.
 */
open class PriceFormatter {
    companion object {
        /**
         * Floor for the text size in pixels, because the shrink loop sets sizes with
         * COMPLEX_UNIT_PX.
         */
        private const val SMALLEST_FONT_SIZE = 10F
        private const val FONT_SIZE_DELTA = 5F
        /**
         * Number of fit checks before the loop gives up. A 40px text reaches the 10px floor after
         * six shrinks (40, 35, 30, 25, 20, 15, 10) and stays there for the remaining attempts.
         */
        private const val MAX_ATTEMPTS = 11
    }

    fun hasDiscount(item: CPMembershipOffer): Boolean {
        // Any non-blank discountType counts as a discount, whatever its value.
        return !item.discountType.isNullOrBlank()
    }

    fun hasPrice(item: CPMembershipOffer): Boolean {
        // Needs a price that is present and above zero, and hidePrice equal to false; both
        // conditions must hold.
        return item.price?.let { it > 0 } == true && item.hidePrice == false
    }

    fun hasDiscount(item: CPCoupon): Boolean {
        return !item.discountType.isNullOrBlank()
    }

    fun isShowPriceLabel(item: CPCoupon): Boolean {
        return hasDiscount(item)
    }

    fun isShowPriceLabel(item: CPMembershipOffer): Boolean {
        // Membership offers also need a type other than reward or gratis, so gift-like offers get
        // no price label.
        return hasDiscount(item) && (item.discountType != "reward") && (item.discountType != "gratis")
    }

    /**
     * Passes an empty discount type, so percentSymbol stays 0 and the default enlarged-number
     * styling applies to the single price.
     */
    fun formatSpecial(textView: TextView, price: Float): Spannable {
        return formatIndividualPrice(
            textView,
            "",
            listOf(price),
            getTranslationValue("PriceBadge_Discount_Price")
        )
    }

    /**
     * Both overloads show the raw value as plain text, with no currency formatting or spans.
     */
    fun formatProductDiscount(textView: TextView, item: Float): Spannable {
        textView.text = item.toString()
        return SpannableString(item.toString())
    }

    fun formatProductDiscount(textView: TextView, item: String): Spannable {
        textView.text = item
        return SpannableString(item)
    }

    fun formatCouponDiscountTxt(textView: TextView, item: CPCoupon) {
        // Clears any compound drawables first, so a view rebound to another coupon does not keep
        // the gift icon set in the gratis/reward branch.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        when (item.discountType) {
            "gratis", "reward" -> {
                // Uses the translated gift text when the coupon carries no text of its own.
                val text = if (item.discountTxt.isNullOrBlank()) {
                    getTranslationValue("S81_Gift")
                } else {
                    item.discountTxt
                }

                textView.text = SpannableString(text)
                textView.gravity = Gravity.CENTER
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_punch_card_gift,
                    0
                )
            }
            "percent" -> {
                // roundToInt rounds to the nearest whole number, so a discount of 12.4 shows as
                // "12% " followed by discountTxt.
                val discount = item.discount?.roundToInt()
                textView.text = SpannableString("$discount% ${item.discountTxt}")
            }
            else -> {
                if (item.discountTxt.isNullOrBlank()) {
                    // A blank text in any other type hides the view with GONE rather than showing
                    // an empty label.
                    textView.visibility = View.GONE
                } else {
                    textView.text = SpannableString(item.discountTxt)
                }
            }
        }
    }

    fun formatDiscount(textView: TextView, item: CPCoupon) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // Only amount and rewardMonetaryCoupon show a figure. The numeric discount wins over
        // discountTxt, and an empty string is the last fallback.
        if ((item.discountType == "amount") || (item.discountType == "rewardMonetaryCoupon")) {
            val discount: Spannable = item.discount?.let { discount ->
                discount.asCurrencyUpperCents()
            } ?: SpannableString(item.discountTxt ?: "")
            textView.text = discount
        } else {
            // All other types blank the view and remove it from layout.
            textView.text = ""
            textView.visibility = View.GONE
        }
    }


    fun formatDiscount(item: CPReceiptDetailItem): Spannable {
        return item.memberDiscount?.asCurrencyUpperCents() ?: SpannableString(item.memberDiscountTxt)
    }

    fun formatPrice(
        textView: TextView,
        item: CPMembershipOffer,
        decreaseFont: Boolean = false
    ): Spannable {
        // The numeric price is preferred; priceTxt is used only when price is null.
        var formattedPrice = item.price?.asCurrencyUpperCentsWithSeparators() ?: SpannableString(item.priceTxt)
        item.minimumQuantity?.let {
            if (it > 1) {
                // For a multi-buy offer, the translated pattern receives the quantity and the
                // formatted price. String.format returns a plain String, so any spans on the price
                // are lost here.
                val priceString = String.format(getTranslationValue("MultiBuy_offer_price"), it, formattedPrice)
                formattedPrice = SpannableString(priceString)
            }
        }

        // Text containing ".-" gets the bilkabeta_black font with the OpenType stylistic set ss01
        // turned on.
        if (formattedPrice.toString().contains(".-")) {
            textView.typeface = ResourcesCompat.getFont(textView.context, R.font.bilkabeta_black)
            textView.text = formattedPrice
            textView.fontFeatureSettings = "ss01"
        } else {
            textView.text = formattedPrice
        }

        return formattedPrice
    }

    fun formatPrice(textView: TextView, item: Double?): Spannable {
        val spannable = item?.asCurrencyUpperCentsWithSeparators()
        textView.text = spannable
        // The amount must be non-null: a null value leaves the view's text null and then fails at
        // the non-null assertion.
        return spannable!!
    }

    fun formatPrice(item: CPProductInfo): Spannable {
        return item.price.asCurrencyUpperCents() ?: SpannableString(item.priceTxt)
    }

    fun formatPrice(item: CPOffer): Spannable {
        return item.price?.asCurrencyUpperCents() ?: SpannableString(item.priceTxt)
    }

    fun formatPrice(item: Giftcard): Spannable {
        return item.totalBalance?.asCurrencyUpperCents() ?: SpannableString(item.totalBalanceTxt)
    }

    fun formatPrice(productInfo: ProductInfo): Spannable {
        // Algolia prices are whole hundredths, so 1995 becomes 19.95 before currency formatting.
        return (productInfo.price / 100.0).asCurrencyUpperCents()
    }

    fun formatPrice(textView: TextView, productInfo: ProductInfo) {
        formatAlgoliaPrice(textView, productInfo.price)
    }

    fun formatAlgoliaPrice(textView: TextView, price: Long) {
        // Zero or negative prices leave the view empty instead of showing a zero amount.
        if (price <= 0) {
            textView.text = ""
        } else {
            var spannable = (price / 100F).asCurrencyWithSeparatorDashed().toString()
            // Every dot is turned into a comma, but only when the formatted text has no dash. A
            // result such as 12.50 becomes 12,50, while dashed forms are left as they are.
            if (spannable.contains(".") && !spannable.contains("-")) {
                spannable = spannable.replace(".", ",")
            }

            textView.text = spannable
        }
    }

    fun formatTotalPrice(textView: TextView, price: Long) {
        if (price <= 0) {
            textView.text = ""
        } else {
            // The same hundredths conversion as formatAlgoliaPrice, but with the upper-cents
            // styling kept as a Spannable.
            textView.text = (price / 100F).asCurrencyUpperCentsWithSeparators()
        }
    }

    fun formatDiscount(textView: TextView, price: Long) {
        if (price <= 0) {
            textView.text = ""
        } else {
            val string = (price / 100F).asCurrencyWithSeparatorDashed()
            // Replace the last locale decimal separator with a comma
            val separator = Formats.DECIMAL_FORMAT_SYMBOLS.decimalSeparator
            // lastIndexOf targets only the final separator, so grouping characters earlier in the
            // amount are not touched.
            val separatorIndex = string.lastIndexOf(separator, ignoreCase = false)
            // The adjusted amount fills the translated S50f_Discount pattern, and the result is
            // plain text.
            textView.text = String.format(
                getTranslationValue("S50f_Discount"),
                if (separatorIndex >= 0) {
                    string.replaceRange(separatorIndex, separatorIndex + 1, ",")
                } else {
                    string
                }
            )
        }
    }

    fun formatAccountSavings(textView: TextView?, price: Float) {
        // A null view is ignored.
        textView?.text = price.asCurrencyUpperCentsWithSeparators()
    }

    fun formatMembershipDiscount(
        textView: TextView,
        item: CPMembershipOffer,
        supportsChangeStyle: Boolean = false
    ): Spannable {
        // Free-text discounts take the shrink-to-fit path. All other types become a single-value
        // list, with a missing discount treated as 0.0.
        return if (item.discountType == "text") {
            formatTextPrice(textView, item.discountValueTxt ?: "")
        } else {
            formatPrice(
                textView,
                item.discountType,
                listOf(item.discount ?: 0.0)
            )
        }
    }

    fun formatMembershipDiscountPrice(item: CPMembershipOffer): Spannable {
        return when {
            (item.discountType == "amount") -> item.discount?.asCurrencyUpperCents()
                ?: SpannableString(item.discountTxt ?: "")
            (item.discountType == "percent") -> SpannableString("${item.discount?.toInt()}%")
            else -> SpannableString("${item.discount}%")
        }
    }

    fun setPriceVisibility(textView: TextView, item: CPMembershipOffer) {
        // Visibility follows hasPrice exactly.
        textView.setVisibleOrInvisible(hasPrice(item))
    }

    fun formatProductDiscount(textView: TextView, item: CPProductInfo): Spannable {
        // A missing type code falls back to amount. The list is [discountAmount as Int,
        // discountPrice]; the price-based types read the second element.
        return formatPrice(
            textView,
            item.discountPriceType?.code ?: "amount",
            listOf(item.discountAmount.toInt(), item.discountPrice)
        )
    }

    private fun formatPrice(
        textView: TextView,
        discountType: String = "amount",
        values: List<Number>
    ): Spannable {
        // The amount, percent, max_percent, max_amount and fallback types use the first value,
        // while the price types use the second. Converting percent values to Int makes
        // formatNumericPrice return plain digits for them. Every formatIndividualPrice call here
        // ends up with largePriceFontSize true, because true is also the default.
        return when (discountType) {
            "amount" -> formatIndividualPrice(
                textView,
                discountType,
                values,
                getTranslationValue("PriceBadge_Discount_Price")
            )
            "price" -> formatIndividualPrice(
                textView,
                discountType,
                listOf(values[1]),
                getTranslationValue("PriceBadge_Discount_MaxPercent"),
                largePriceFontSize = true
            )
            "percent" -> formatIndividualPrice(
                textView,
                discountType,
                values.map { it.toInt() },
                getTranslationValue("PriceBadge_Discount_Percent")
            )
            "max_percent" -> formatIndividualPrice(
                textView,
                discountType,
                values.map { it.toInt() },
                getTranslationValue("PriceBadge_Discount_MaxPercent")
            )
            "max_amount" -> formatIndividualPrice(
                textView,
                discountType,
                values,
                getTranslationValue("PriceBadge_Discount_MaxPrice"),
                smallFontSizeInTheMiddle = true
            )
            "price_for_amount" -> formatGroupPrice(textView, values, largePriceFontSize = true)
            "price_without_label" -> formatIndividualPrice(
                textView,
                discountType,
                listOf(values[1]),
                getTranslationValue("PriceBadge_Discount_MaxPercent"),
                largePriceFontSize = true
            )
            else -> formatIndividualPrice(
                textView,
                discountType,
                values,
                getTranslationValue("PriceBadge_Discount_MaxPercent")
            )
        }
    }

    private fun formatGroupPrice(
        textView: TextView,
        values: List<Number>,
        largePriceFontSize: Boolean = false
    ): Spannable {
        // values[0] is the item count and values[1] the group price.
        val price = formatNumericPrice(values[1])
        val priceStr = String.format(
            getTranslationValue("PriceBadge_Discount_Many_Items"),
            values.first().toString(),
            if (price is UpperTextSpan) price.value else price
        )

        // The last space becomes a line break, moving the final word of the pattern onto its own
        // line; "a b c" becomes "a b\nc".
        val numberBeforeSeparatorIndex = priceStr.lastIndexOf(" ")
        val result = SpannableString(
            priceStr.replaceRange(
                numberBeforeSeparatorIndex,
                numberBeforeSeparatorIndex + 1,
                "\n"
            ).toString()
        )

        val valuePriceSpannable = price as? UpperTextSpan

        if (valuePriceSpannable != null) {
            // The first occurrence of the separator-free digits is found after the line break has
            // been inserted. For "1995" found at index i, the enlarged span covers i to i+4 and
            // the UpperTextSpan covers i+2 to i+4, the last two digits.
            val decimalPriceValueIndex = result.indexOf(valuePriceSpannable.value)
            if (largePriceFontSize) {
                result.setSpan(
                    AbsoluteSizeSpan((textView.textSize * 1.8).toInt()),
                    decimalPriceValueIndex,
                    decimalPriceValueIndex + valuePriceSpannable.value.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            result.setSpan(
                price,
                decimalPriceValueIndex + (valuePriceSpannable.value.length - 2),
                decimalPriceValueIndex + (valuePriceSpannable.value.length - 2) + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else if (price is String && largePriceFontSize) {
            val priceIndex = result.indexOf(price)
            result.setSpan(
                AbsoluteSizeSpan((textView.textSize * 1.8).toInt()),
                priceIndex,
                priceIndex + price.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = result
        return result
    }

    private fun formatTextPrice(textView: TextView, value: String): Spannable {
        // Turns the two-character sequence backslash-n into a real newline, then upper-cases the
        // text with the device locale.
        val formattedPrice: String = value.replace("\\n", "\n").uppercase(Locale.getDefault())
        val result: Spannable = SpannableString(formattedPrice)
        textView.text = result

        // Shrink the text step by step until it fits the view
        textView.post {
            for (i in 0 until MAX_ATTEMPTS) {
                if (wrappedSuccess(textView, formattedPrice)) {
                    break
                }

                // Pixel units match textSize, which is reported in pixels; a scaled unit would
                // change the size again. Each failed check lowers the size by 5px, never below
                // 10px.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    max(textView.textSize - FONT_SIZE_DELTA, SMALLEST_FONT_SIZE)
                )
            }
        }

        return result
    }

    private fun formatIndividualPrice(
        textView: TextView,
        discountType: String,
        values: List<Number>,
        strRes: String,
        smallFontSizeInTheMiddle: Boolean = false,
        largePriceFontSize: Boolean = true
    ): Spannable {
        // Only the first value is shown; any further values are ignored.
        val price = formatNumericPrice(values.first())
        val formattedPrice = String.format(
            strRes,
            if (price is UpperTextSpan) price.value else price
        )

        val result = SpannableString(formattedPrice)
        // For percent, the enlarged range runs one character past the number, to cover the
        // character that follows it in the pattern.
        val percentSymbol = if (discountType == "percent") 1 else 0

        val valuePriceSpannable = price as? UpperTextSpan

        if (valuePriceSpannable != null) {
            val decimalPriceValueIndex = result.indexOf(valuePriceSpannable.value)
            if (largePriceFontSize) {
                result.setSpan(
                    AbsoluteSizeSpan((textView.textSize * 1.8).toInt()),
                    decimalPriceValueIndex,
                    decimalPriceValueIndex + percentSymbol + valuePriceSpannable.value.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // The UpperTextSpan is attached to the last two characters of the separator-free
            // digits.
            result.setSpan(
                price,
                decimalPriceValueIndex + (valuePriceSpannable.value.length - 2),
                decimalPriceValueIndex + (valuePriceSpannable.value.length - 2) + 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else if (price is String && largePriceFontSize) {
            // Short values are enlarged more: "25" gets 2.0x the text size and "12345" gets 1.6x.
            val fontSize = if (price.length > 4) 1.6F else 2.0F
            val priceIndex = result.indexOf(price)
            result.setSpan(
                AbsoluteSizeSpan((textView.textSize * fontSize).toInt()),
                priceIndex,
                priceIndex + percentSymbol + price.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        if (smallFontSizeInTheMiddle) {
            var startOfNewLine: Int = -1
            var endOfNewLine: Int = -1

            // Both newlines must exist at positions above 0. For "A\nB\nC" the indices are 1 and
            // 3, so the 0.85 line-height and size spans cover "\nB", the middle line.
            if (formattedPrice.indexOf("\n").also { startOfNewLine = it } > 0
                && formattedPrice.indexOf("\n", startOfNewLine + 1).also { endOfNewLine = it } > 0) {
                result.setSpan(LineHeightSpan(0.85F), startOfNewLine, endOfNewLine, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                result.setSpan(RelativeSizeSpan(0.85F), startOfNewLine, endOfNewLine, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Uses 0 padding when the view has no resources.
            val padding = textView.resources?.getDimensionPixelSize(R.dimen.price_badge_padding) ?: 0
            textView.setPadding(padding, padding, padding, padding)
        }

        textView.text = result
        return result
    }

    private fun formatNumericPrice(value: Number): Any {
        // Result is a String or an UpperTextSpan, and callers branch on that type.
        val price = Formats.CURRENCY.format(value)
        // Falls back to '.' when the format exposes no decimal symbols.
        val decimalSeparator = Formats.CURRENCY.decimalFormatSymbols?.decimalSeparator ?: '.'
        val separatorIndex = price.indexOf(decimalSeparator, 0, false)
        var result: Any

        when {
            (value is Int || value is Long || value is Byte) -> result = value.toString()
            separatorIndex < 0 -> result = price
            // A zero-cents amount gets a dash instead of the cents; with a comma separator,
            // "20,00" becomes "20,-".
            price.endsWith("$decimalSeparator" + "00") -> {
                result = price.replace(
                    "$decimalSeparator" + "00",
                    "$decimalSeparator" + "-"
                )
            }
            else -> result = UpperTextSpan(price.replace("$decimalSeparator", ""))
        }

        return result
    }

    private fun measureText(textView: TextView, value: String): Rect {
        val strings = value.split("\n")
        // Height assumes every line takes one full lineHeight, whatever spans are present.
        val height = textView.lineHeight * strings.size

        // Width is the widest line measured with the view's paint. split always returns at least
        // one element, so the 0F fallback is not reached.
        val width = strings
            .map { textView.paint.measureText(it) }
            .maxOrNull() ?: 0F

        return Rect(0, 0, width.toInt(), height)
    }

    // Checks whether the diagonal of the text's bounding square fits within the view's smaller side
    private fun wrappedSuccess(textView: TextView, value: String): Boolean {
        val measuredText = measureText(textView, value)
        // For text 60 wide and 40 tall, the larger side is 60 and sqrt(2·60²) ≈ 84.9. That fails
        // in a 100×80 view and fits in a 100×90 one. The return inside let exits the function
        // directly.
        return max(measuredText.width(), measuredText.height()).toFloat().pow(2)
            .times(2)
            .let { return sqrt(it) <= min(textView.width, textView.height).toFloat() }
    }
}
