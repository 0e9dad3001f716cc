/*
 * Bottom sheet for network state whose cancel button hands control to a callback set by the
 * caller. A shown flag turns repeated show calls into no-ops until dismiss clears it, so several
 * show calls don't stack sheets.
 */
package dk.sg.cp.features.pricescanner.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.NetworkStateBottomsheetBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class NetworkStateFragmentBtm : BaseBottomSheetDialogFragment<NetworkStateBottomsheetBinding>(NetworkStateBottomsheetBinding::inflate){

    var shown = false
    /**
     * Defaults to a no-op, so set it before the sheet can be tapped.
     */
    var onCancelled: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if(!shown) {
            super.show(manager, tag)
            shown = true
        }
    }

    override fun dismiss() {
        super.dismiss()
        shown = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    fun configure() {
        with(binding) {

            // Tapping cancel only runs the callback; the sheet stays open unless the callback
            // closes it.
            btnCancel.onClick {
                onCancelled()
            }

        }
    }

}
