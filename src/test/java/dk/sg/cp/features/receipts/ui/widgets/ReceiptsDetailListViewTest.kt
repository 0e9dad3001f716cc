/*
 * Builds a ReceiptsDetailListView under the app theme, binds a one-line receipt whose refund state
 * allows a refund, and reads the refund button on row 0 under different AppSettings. The button is
 * expected visible only when the member has cards and the feature toggles do not hide it.
 */
package dk.sg.cp.features.receipts.ui.widgets

import android.view.ContextThemeWrapper
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.features.featuretoogle.model.CPMemberFeatureToggles
import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import dk.sg.cp.features.receipts.model.CPReceiptDetailHeader
import dk.sg.cp.features.receipts.model.CPReceiptDetailItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** When a receipt's refund button shows. */
@RunWith(RobolectricTestRunner::class)
class ReceiptsDetailListViewTest {
    /**
     * AppSettings is global, so the values set here are put back and Koin is stopped, keeping both
     * out of later tests.
     */
    @After
    fun tearDown() {
        AppSettings.hasCards = false
        AppSettings.cpSettings = CPMemberSettings()
        stopKoin()
    }

    /** The refund button on the first row of a receipt with one line, as the list binds it. */
    private fun refundButton(): View {
        val list = ReceiptsDetailListView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        list.setData(CPReceiptDetailHeader(refundState = "refundAllowed", lineItems = mutableListOf(CPReceiptDetailItem(articleDescription = "Kaffe 500 g"))))
        // A RecyclerView creates view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition(0) gives null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.actionBtn)
    }

    @Test
    fun refundButtonShowsForAMemberWithACardUnlessTheSettingsHideIt() {
        AppSettings.hasCards = true
        // Each call builds a fresh list, so only the settings in force at that moment decide the
        // button.
        assertEquals(View.VISIBLE, refundButton().visibility)
        AppSettings.hasCards = false
        assertEquals(View.GONE, refundButton().visibility)
        AppSettings.hasCards = true
        AppSettings.cpSettings = CPMemberSettings(featureToggles = CPMemberFeatureToggles(hideRefundButton = true))
        assertEquals(View.GONE, refundButton().visibility)
    }
}
