/*
 * Builds the single-choice list of payment options for the confirm screen. prepareAdapterData
 * turns a PaymentMeans into CardItem rows with a trailing CardManagementItem, and setData loads
 * them and preselects one row. onItemClick either toggles the selection or forwards to
 * onCardsManagementClick. In SINGLE mode, toggling a row replaces any earlier selection, and the
 * owner reads the chosen row from selectedPositions.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.app.Preferences
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ConfirmAdapter : FlexibleAdapter<AbstractFlexibleItem<*>>(null) {
    /**
     * Runs when the card-management row is clicked; it is empty by default, so such clicks do
     * nothing until an owner assigns it.
     */
    var onCardsManagementClick = { }

    /**
     * The last PaymentMeans given to setData, stored after the rows are rebuilt.
     */
    var means: PaymentMeans? = null

    init {
        mode = SelectableAdapter.Mode.SINGLE
        addListener(
            FlexibleAdapter.OnItemClickListener { _, position ->
                onItemClick(position)
                // Returning true reports every click as handled.
                true
            })
    }

    private fun onItemClick(position: Int) {
        // view type 1 is the card management entry
        if (getItemViewType(position) == 1)
            onCardsManagementClick.invoke()
        else {
            toggleSelection(position)
            // A full refresh redraws all rows, so a row that just lost the selection updates its
            // look too.
            notifyDataSetChanged()
        }
    }

    fun setData(data: PaymentMeans) {
        updateDataSet(prepareAdapterData(data))
        means = data
        // With MobilePay, row 0 is MobilePay and row 1 the first card, so a card is preselected
        // only if a card was used last, cards exist and card payments aren't disabled. Without
        // MobilePay, row 0 is the first card, and with no cards nothing is preselected.
        if (data.isMobilePayAvailable()) {
            // select card type on first entry
            if (Preferences.isLastUsedPaymentMethodCard && !data.isEmpty() &&
                Preferences.globalSettings?.cardPaymentsEnabled != false)
                onItemClick(1)
            else
                onItemClick(0)
        } else if (!data.isEmpty())
            onItemClick(0)
    }

    private fun prepareAdapterData(data: PaymentMeans): ArrayList<AbstractFlexibleItem<*>> {
        return ArrayList<AbstractFlexibleItem<*>>().apply {
            if (data.isMobilePayAvailable()) {
                add(CardItem(PaymentMean.MobilePay()))
            }
            // A null globalSettings counts as card payments enabled; only an explicit false hides
            // stored cards and the management row.
            val onlySepa = Preferences.globalSettings?.cardPaymentsEnabled == false
            if (!onlySepa) {
                addAll(data.toList().map { CardItem(it) })
                add(CardManagementItem())
            }
        }
    }
}
