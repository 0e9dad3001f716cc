/*
 * Shows a bottom sheet that asks whether to clear the basket. A button tap only records the choice
 * in result and dismisses; onDismiss then runs onClear or onCancel. Any dismissal other than the
 * clear button, such as back or swipe, therefore counts as cancel. Callers must set both callbacks
 * before the sheet is shown.
 */
package dk.telvetro.scanandgo.kt.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ParametersProvider
import org.jetbrains.anko.sdk27.coroutines.onClick

class ClearAllBasketBottomsheetDialog : BottomSheetDialogFragment() {
    /**
     * True only after the clear button is tapped; onDismiss reads it to choose the callback.
     */
    var result = false

    var onClear: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.AppBottomSheetsDialogTheme
        )
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_clearallbasketbottomsheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val clear = view.findViewById<TextView>(R.id.btnClear)
        val cancel = view.findViewById<TextView>(R.id.btnCancel)
        // Reset on each new view, so an earlier choice can't carry over into this showing.
        result = false

        cancel.onClick {
            result = false
            dismiss()
        }

        // The flag comes from ParametersProvider; when it is off, the cancel text keeps its plain
        // style.
        if (ParametersProvider.instance.underlineCancelButtonInRemoveBasket) {
            cancel.underline()
        }

        clear.onClick {
            result = true
            dismiss()
        }
    }

    /**
     * Runs for every dismissal, including the one that the restore check in onCreate triggers, so
     * onCancel fires then too.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (result) {
            onClear.invoke()
        } else {
            onCancel.invoke()
        }
    }
}
