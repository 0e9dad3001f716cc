/*
 * Shows a bottom sheet with two scanner choices, regular price check and SAG. It reports the
 * outcome through two callbacks that the caller sets: onConfirm receives the chosen MenuItem, and
 * onCancelled fires when the sheet closes with nothing picked. Both click handlers set the success
 * flag before dismissing. The dismiss listener reads that flag to decide whether the close counts
 * as a cancel. Each choice and each time the sheet is shown are logged as Emarsys events.
 */
package dk.sg.cp.features.common.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.MenuItemSelectBottomDialogBinding
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.sdk27.coroutines.onClick

class SelectMenuItemBottomDialog :
    BaseBottomSheetDialogFragment<MenuItemSelectBottomDialogBinding>(MenuItemSelectBottomDialogBinding::inflate) {

    /**
     * Runs from the dismiss listener only when no item was clicked, so back presses and outside
     * taps end up here.
     */
    var onCancelled: () -> Unit = {}

    // Set once an item is picked, so the dismiss that follows is not reported as a cancel
    private var successOutcome = false
    /**
     * Runs after dismissAllowingStateLoss has been requested, so the caller gets the item while
     * the sheet is already closing.
     */
    var onConfirm: (menuItem: MenuItem) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.CPBottomSheetsDialogTheme
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        // Assigned on every view creation. It replaces any earlier listener, so it always reads
        // the current success flag.
        onDismissListener = Runnable {
            if (!successOutcome)
                onCancelled()
        }
        binding.layoutCheckPriceItem.onClick {
            // Must be set before dismissing, because the dismiss listener checks it to skip
            // onCancelled.
            successOutcome = true
            // The state-loss variant lets the dismiss go ahead even if the host state has already
            // been saved.
            dismissAllowingStateLoss()
            onConfirm(MenuItem.CHECK_PRICE)
            EventLogger.logEmarsysEvent(
                "priceScannerSelectionSelected",
                mutableMapOf(Pair("scannerSelected", "regularScanner"))
            )
        }
        binding.layoutSAGItem.onClick {
            successOutcome = true
            dismissAllowingStateLoss()
            onConfirm(MenuItem.SAG)
            EventLogger.logEmarsysEvent(
                "priceScannerSelectionSelected",
                mutableMapOf(Pair("scannerSelected", "sagScanner"))
            )
        }
        binding.title.setSimpleTranslation("S201_Title")
        binding.tvItemCheckPriceTitle.setSimpleTranslation("S201_Scan_Option")
        binding.tvItemSAGTitle.setSimpleTranslation("S201_SAG_Scan_Option")
        binding.saveSelectionCb.setSimpleTranslation("S201_PreferredSelection_Checkbox")
        binding.bottomHint.setSimpleTranslation("S201_HintMessage_Checkbox")

        // Logged every time the view is created, which includes recreation after a configuration
        // change.
        EventLogger.logEmarsysEvent("priceScannerSelectionViewed")
    }
}
