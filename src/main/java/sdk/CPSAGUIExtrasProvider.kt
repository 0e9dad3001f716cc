/*
 * A singleton implementation of the SAGUIExtrasProvider UI hooks. It answers true to several
 * Boolean hooks, underlines a button, recolors the store label, toggles the totals footer and
 * supplies translated texts. View changes made from a callback are posted to the main dispatcher
 * through GlobalScope. They therefore run after the hook has returned and are not tied to any
 * screen's lifetime.
 */
package sdk

import android.graphics.Color
import android.view.View
import android.widget.TextView
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.checkin.CheckinInfo
import dk.telvetro.scanandgo.kt.checkin.FallbackMode
import dk.telvetro.scanandgo.kt.screen.store.StoresList
import dk.telvetro.scanandgo.scanner.widget.TotalsLayout
import dk.telvetro.scanandgo.sdk.EmployeeCardContent
import dk.telvetro.scanandgo.sdk.SAGUIExtrasProvider
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.getTranslationValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CPSAGUIExtrasProvider : SAGUIExtrasProvider {

    override fun grayOutScanTotalsBar(totalsRoot: TotalsLayout): Boolean = true
    override fun onUpdateCurrentStoreNavigationLabel(view: TextView, store: CheckinInfo): Boolean {

        // Change the text color
        GlobalScope.launch(Dispatchers.Main) {

            if(store.fallbackMode == FallbackMode.MANUAL) {
                view.setTextColor(Color.WHITE)
            } else {
                view.setTextColor(Color.WHITE)
            }
        }

        return true
    }

    override fun onStoresScreenRendered(
        storesList: StoresList,
        btnSeeMore: TextView,
        btnCancel: TextView,
        btnConfirm: TextView
    ) {

        btnSeeMore.underline()
    }

    override fun onTotalsWidgetUpdated(footerRoot: View, totals: TotalsLayout, count: Int, basket: ShoppingCart) {

        GlobalScope.launch(Dispatchers.Main) {

            // After a 100 ms wait, the footer is shown only when count is positive; at zero it is
            // removed from layout (GONE).
            delay(100)

            footerRoot.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    override fun showClearEntireBasketDialogAsBottomSheet(): Boolean = true

    override fun provideCustomPaymentSliderText(): String? {
        // Texts come from getTranslationValue by key, and provideEmployeeCardContent builds its
        // card texts the same way.
        return getTranslationValue("sag_Debit_PaySliderTitle")
    }

    override fun provideEmployeeCardContent(): EmployeeCardContent {

        val title = getTranslationValue("sag_AddStaffDiscount_Title")
        val description = getTranslationValue("sag_AddStaffDiscount_EmployeeNumber")
        val cancelBtn = getTranslationValue("sag_EmployeeCard_SaveButton")
        val doneBtn = getTranslationValue("sag_EmployeeCard_DeleteButton")

        return EmployeeCardContent(title, description, doneBtn, cancelBtn)
    }

}
