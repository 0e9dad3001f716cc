/*
 * Shows a bottom sheet dialog built from a fixed layout, with scan-again, change-store and cancel
 * actions and an info text naming the prepicked store. The host assigns onScanAgain and
 * onChangeStore. Only cancel dismisses the sheet; the other two actions just call their callbacks.
 */
package dk.sg.cp.features.pricescanner.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.ext.underline
import androidx.viewbinding.ViewBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The binding given to the base class wraps the layout inflated with no parent.
 */
class NoScannedItemFragmentBtm : BaseBottomSheetDialogFragment<ViewBinding>({ inflater: LayoutInflater ->
    ViewBinding { inflater.inflate(R.layout.view_no_scanned_product_bottomsheet, null, false) }
}) {
    // Both callbacks default to doing nothing and are read when a button is tapped, so assigning
    // them any time before a tap takes effect.
    var onScanAgain: () -> Unit = {}
    var onChangeStore: () -> Unit = {}

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the bottom-sheet theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.viewBtnSheetScanAgain).onClick {
            onScanAgain()
        }

        requireView().findViewById<TextView>(R.id.viewBtnSheetChangeStore).onClick {
            onChangeStore()
        }

        requireView().findViewById<TextView>(R.id.viewBtnSheetCancel).onClick {
            dismiss()
        }

        // The cancel label is underlined. The info text then gets the prepicked store name, or an
        // empty string when the name is null.
        requireView().findViewById<TextView>(R.id.viewBtnSheetCancel).underline()

        // setting store name
        requireView().findViewById<TextView>(R.id.S40D_Info).text =
                getString(R.string.S61e_Content, AppSettings.defaultPrepickedStore.name ?: "")
    }
}
