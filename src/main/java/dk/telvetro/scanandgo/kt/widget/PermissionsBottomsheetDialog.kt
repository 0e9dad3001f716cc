/*
 * A bottom sheet explains the Bluetooth, camera and location permissions and reports whether the
 * user accepted. The three texts come from string resources, with the text before the first comma
 * bolded. A provider setting can underline the cancel button. The buttons only set result and
 * dismiss, and onDismiss then calls positiveButtonListener or negativeButtonListener depending on
 * result, so closing the sheet any other way counts as a refusal.
 */
package dk.telvetro.scanandgo.kt.widget

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.sdk.ParametersProvider
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Displays permission request bottomsheet
 */
class PermissionsBottomsheetDialog() : BottomSheetDialogFragment() {

    var result = false
    var positiveButtonListener:() -> Unit = {}
    var negativeButtonListener:() -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetsDialogTheme)
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bottomsheet_permissions, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnPositive = view.findViewById<TextView>(R.id.btnPositive)
        val btnNegative = view.findViewById<TextView>(R.id.btnNegative)
        val textBT = view.findViewById<TextView>(R.id.prm_text_bt)
        val textCam = view.findViewById<TextView>(R.id.prm_text_cam)
        val textLoc = view.findViewById<TextView>(R.id.prm_text_loc)

        textBT.text = Html.fromHtml(boldify(getString(R.string.Permissions_PopupBluetooth)))
        textCam.text = Html.fromHtml(boldify(getString(R.string.Permissions_PopupCamera)))
        textLoc.text = Html.fromHtml(boldify(getString(R.string.Permissions_PopupLocation)))

        if (ParametersProvider.instance.underlinePermissionsBottomSheetCancelButton) {
            btnNegative.text = Html.fromHtml("<u>${btnNegative.text}</u>")
        }

        // This is reset each time the view is created, so an earlier true can't trigger the
        // positive listener.
        result = false

        btnNegative.onClick {
            result = false
            dismiss()
        }

        btnPositive.onClick {
            result = true
            dismiss()
        }
    }

    /**
     * Example: for "Bluetooth, is needed" the prefix "Bluetooth" becomes <b>Bluetooth</b>. If
     * there is no comma, indexOf returns -1, substring throws, and the text is returned unchanged.
     * Because replace is used, every occurrence of the prefix is bolded, not just the first.
     */
    private fun boldify(value:String):String {
        try {
            val firstWord = value.substring(0,value.indexOf(","))
            return value.replace(firstWord, "<b>${firstWord}</b>")
        } catch (ex:Throwable) {
            return value
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (if (result) positiveButtonListener else negativeButtonListener)()
    }
}
