/*
 * Supplies the scan-and-go SDK with app-styled MaterialDialog versions of its prompts: manual
 * barcode entry, a generic message, QR close confirmation, product removal and MitID verification
 * before checkout. Each method inflates a custom layout into a non-cancelable dialog and looks up
 * its views by id with !!, so a layout missing any of those ids throws. It then wires the buttons
 * to the caller's callbacks, shows the dialog and returns true. Where a dialog reports
 * cancellation through its dismiss listener, the positive button calls its callback first and
 * clears that listener before dismissing, so only one of the two callbacks runs.
 */
package sdk

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView

import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.model.ScanItem
import dk.telvetro.scanandgo.scanner.widget.ValidateEditText
import dk.telvetro.scanandgo.scanner.widget.Validator
import dk.telvetro.scanandgo.sdk.SAGExternalDialogProvider
import dk.sg.cp.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.textChangedListener

/**
 * Holds no state; each call builds a fresh dialog, so nothing carries over between calls.
 */
object CPSAGDialogsProvider : SAGExternalDialogProvider {

    override fun showEnterManualBarcodeDialog(
            ac: Context,
            onBarcodeProvided: (barcode: String) -> Unit,
            onCancelled: () -> Unit): Boolean {

        val dialog = MaterialDialog(ac).apply {
            // With cancelable(false), back presses and outside touches do not close the dialog. It
            // closes only through its buttons, and every one of them ends in dismiss(), which
            // reaches onCancelled unless the listener was cleared first.
            cancelable(false)
            onDismiss { onCancelled() }
            onCancel { onCancelled() }
            customView(R.layout.sag_custom_dialog_enter_barcode)
        }

        // Starts disabled because the field starts empty; only the text watcher below turns it on.
        val btnOk = dialog.findViewById<View>(R.id.btnAddInput)!!.apply {
            isEnabled = false
        }

        val input = dialog.findViewById<ValidateEditText>(R.id.tvBarcodeInputLayout)!!.apply {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            isCounterEnabled = true
            // Digits only, with a counter against 13; for example, five typed digits show 5/13.
            counterMaxLength = 13
            useDefaultErrorAppearance = false

            addValidator(object : Validator() {
                override fun errorMessage(context: Context): String {
                    return context.getString(R.string.Scan_EnterBarcodeError)
                }

                // Passes any text at least ScannerLibrary.eanCodeMinLength characters long.
                // Failing text shows the Scan_EnterBarcodeError string.
                override fun isValid(text: CharSequence): Boolean {
                    return text.length >= ScannerLibrary.eanCodeMinLength
                }
            })
        }

        // Enable the Ok button based on the validation of the input
        dialog.findViewById<TextView>(R.id.tvBarcodeInput)!!.textChangedListener {
            afterTextChanged {
                btnOk.isEnabled = input.validate()
            }
        }

        // Set listeners for Cancel and Ok buttons
        dialog.findViewById<View>(R.id.btnCancel)!!.onClick {
            dialog.dismiss()
        }

        btnOk.onClick {
            // Validation runs again on click, so the callback never receives text the validator
            // rejects.
            if (input.validate()) {
                onBarcodeProvided(input.getText())

                // Clearing the dismiss listener before dismiss() stops onCancelled from firing
                // after a barcode was delivered.
                dialog.setOnDismissListener(null)
                dialog.dismiss()
            }
        }

        dialog.show()

        // Focus the input and show the keyboard shortly after the dialog is shown
        GlobalScope.launch(Dispatchers.Main) {
            // The 100 ms wait on the main thread runs after show(), so focus and the keyboard are
            // requested once the dialog's views are in place.
            delay(100L)

            // Request for a softkeyboard to show
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

            dialog.findViewById<EditText>(R.id.tvBarcodeInput)!!.requestFocus()
            dialog.findViewById<EditText>(R.id.tvBarcodeInput)!!.performClick()

            // The service is cast as nullable, so a missing InputMethodManager skips the keyboard
            // request instead of throwing.
            with(ac.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?) {
                this?.showSoftInput(dialog.findViewById(R.id.tvBarcodeInput), InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // Returned right after show(), whatever the user later does; the outcome arrives only
        // through the callbacks.
        return true
    }

    override fun showGenericMessage(context: Context, message: String, onConfirmClose: () -> Unit): Boolean {
        val dialog = MaterialDialog(context).apply {
            cancelable(false)
            customView(R.layout.sag_custom_dialog_generic_message)
        }

        dialog.findViewById<TextView>(R.id.tvMessage)!!.text = message

        // This dialog registers no dismiss or cancel callback, so onConfirmClose is its only
        // report back, and it runs before the dismissal.
        dialog.findViewById<View>(R.id.btnConfirm)!!.onClick {
            onConfirmClose()
            dialog.dismiss()
        }

        dialog.show()

        return true
    }

    override fun showQrGatewayCodeCloseConfirmationDialog(context: Context, onConfirmClose: () -> Unit): Boolean {
        val dialog = MaterialDialog(context).apply {
            cancelable(false)
            customView(R.layout.sag_custom_dialog_close_qr)
        }

        // Cancel only closes the dialog; the caller is not told in this case.
        dialog.findViewById<View>(R.id.btnCancel)!!.onClick {
            dialog.dismiss()
        }

        dialog.findViewById<View>(R.id.btnConfirm)!!.onClick {
            onConfirmClose()
            dialog.dismiss()
        }

        dialog.show()

        return true
    }

    override fun showRemoveProductFromShoppingCartConformationDialog(
            ac: Context,
            product: ScanItem,
            onRemovalConfirmed: () -> Unit,
            onCancelled: () -> Unit): Boolean {

        val dialog = MaterialDialog(ac).apply {
            cancelable(false)
            onDismiss { onCancelled() }
            onCancel { onCancelled() }
            customView(R.layout.sag_custom_dialog_remove_item)
        }

        // Both the title and the info text insert product.displayName into their string resources.
        dialog.findViewById<TextView>(R.id.tvRemoveItemTitle)!!.text =
                ac.getString(R.string.Scan_BasketRemoveItemTitle, product.displayName)

        dialog.findViewById<TextView>(R.id.tvRemoveItemInfo)!!.text =
                ac.getString(R.string.Scan_BasketRemoveItemMessage, product.displayName)

        dialog.findViewById<View>(R.id.btnCancel)!!.onClick {
            dialog.dismiss()
        }

        dialog.findViewById<View>(R.id.btnRemove)!!.onClick {
            // Removal is reported before dismissing; the dismiss listener is dropped first, so the
            // cancel callback does not follow it.
            onRemovalConfirmed()

            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }

        dialog.show()

        return true
    }

    override fun showRequestMitidVerificationOnCheckoutDialog(
            context: Context,
            onStartVerification: () -> Unit,
            onCancelled: () -> Unit
    ): Boolean
    {

        val dialog = MaterialDialog(context).apply {
            cancelable(false)
            onDismiss { onCancelled() }
            onCancel { onCancelled() }
            customView(R.layout.sag_custom_dialog_mitid_verify_checkout)
        }

        dialog.findViewById<View>(R.id.btnCancel)!!.onClick {
            dialog.dismiss()
        }

        // As with removal, verification is started first and the dismiss listener is dropped, so
        // onCancelled stays silent.
        dialog.findViewById<View>(R.id.btnConfirm)!!.onClick {
            onStartVerification()

            dialog.setOnDismissListener(null)
            dialog.dismiss()
        }

        dialog.show()

        return true
    }

}
