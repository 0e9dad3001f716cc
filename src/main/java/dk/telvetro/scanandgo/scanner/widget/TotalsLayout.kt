/*
 * Shows a horizontal checkout bar with the basket total, an item-count caption and a checkout
 * button, all inflated from one view binding. Callers push state through updateTotals, which hides
 * everything for an empty basket and otherwise fills the total and caption text. The other methods
 * pass clicks, enabled state, colour, margin and button text on to the bound views. Whether the
 * second caption line is used is fixed once, when the view is built.
 */
package dk.telvetro.scanandgo.scanner.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import dk.telvetro.scanandgo.scanner.R
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.databinding.ViewScanTotalsBinding
import dk.telvetro.scanandgo.scanner.widget.basket.formatMoneyAmount

class TotalsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var binding: ViewScanTotalsBinding

    init {
        orientation = HORIZONTAL
        // This must run before supportsExtraText is initialized, because that property reads the
        // binding. Kotlin runs init blocks and property initializers in declaration order.
        binding = ViewScanTotalsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Read only once, from the inflated layout's initial visibility, so hiding the view later in
     * updateTotals does not change it.
     */
    val supportsExtraText = binding.ScanPaymentTotalItems2.visibility == View.VISIBLE

    /**
     * Example: count 3 with hasNotSyncedItems false shows the total label, the currency symbol and
     * the formatted amount. If supportsExtraText holds and the one-item string lacks "var", the
     * caption reads "3 items" and "in the basket".
     */
    fun updateTotals(count: Int, total: Long, hasNotSyncedItems: Boolean = false) {
        if (count == 0) {
            binding.ScanPaymentTotal.visibility = View.GONE
            binding.ScanPaymentTotalItems1.visibility = View.GONE
            binding.ScanPaymentTotalItems2.visibility = View.GONE
            binding.ScanPaymentButton.visibility = View.GONE
        } else {
            binding.ScanPaymentTotal.visibility = View.VISIBLE
            binding.ScanPaymentTotalItems1.visibility = View.VISIBLE
            binding.ScanPaymentTotalItems2.visibility = if (supportsExtraText) View.VISIBLE else View.GONE
            binding.ScanPaymentButton.visibility = View.VISIBLE
            // The total is the label, the symbol and the amount joined by spaces. While items are
            // unsynced, "..." replaces the amount.
            binding.ScanPaymentTotal.text = "%s %s %s".format(
                context.getString(R.string.Scan_PaymentPanelTotal),
                currencySymbol,
                if (hasNotSyncedItems) "..." else formatMoneyAmount(total)
            )

            if (supportsExtraText) {
                // The language is inferred from the localized item string
                val isDanish = context.getString(R.string.Scan_PaymentPanelItem_One).contains("var")
                when {
                    count == 1 -> {
                        binding.ScanPaymentTotalItems1.text = if (isDanish) "1 vare" else "1 item"
                        binding.ScanPaymentTotalItems2.text = if (isDanish) "i kurven" else "in the basket"
                    }
                    else -> {
                        binding.ScanPaymentTotalItems1.text = if (isDanish) "%d varer".format(count) else "%d items".format(count)
                        binding.ScanPaymentTotalItems2.text = if (isDanish) "i kurven" else "in the basket"
                    }
                }
            } else {
                // Without the second line, the whole caption comes from the One or Other resource,
                // parsed as HTML. Only the Other form gets the count through format.
                binding.ScanPaymentTotalItems1.text = if (count == 1) {
                    Html.fromHtml(context.getString(R.string.Scan_PaymentPanelItem_One))
                } else {
                    Html.fromHtml(context.getString(R.string.Scan_PaymentPanelItem_Other).format(count))
                }
            }
        }
    }

    private val currencySymbol: String
        get() {
            val currencySymbol = ScannerPreferences.getCurrencySymbol()
            // This is read on every call, and an empty stored symbol falls back to the resource
            // string.
            return if (currencySymbol.isEmpty()) context.getString(R.string.Common_dkkWithDot) else currencySymbol
        }

    fun grayOutBottomBar(color: Int) {
        binding.ScanPaymentTotal.setTextColor(color)
    }

    fun setOnClickListener(onClickListener: () -> Unit = {}) {
        binding.ScanPaymentButton.setOnClickListener { onClickListener() }
    }

    fun setCheckoutEnabled(enabled: Boolean) {
        binding.ScanPaymentButton.isEnabled = enabled
    }

    /**
     * The layout params must be MarginLayoutParams, or the cast throws a ClassCastException.
     */
    fun setLeftMargin(value: Int) {
        (binding.ScanTotalLayout.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = value
    }

    fun performCheckoutClick() {
        binding.ScanPaymentButton.performClick()
    }

    fun setCheckoutText(value: String) {
        binding.ScanPaymentButton.text = value
    }

}
