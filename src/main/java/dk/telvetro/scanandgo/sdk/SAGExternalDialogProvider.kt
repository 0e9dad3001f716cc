/*
 * Contract for dialogs supplied from outside the SDK. Each method gets a Context and callbacks to
 * invoke on the user's choice, and it returns a Boolean. Cancel callbacks default to empty
 * lambdas, so callers may omit them.
 */
package dk.telvetro.scanandgo.sdk

import android.content.Context
import dk.telvetro.scanandgo.scanner.model.ScanItem

interface SAGExternalDialogProvider {
	fun showEnterManualBarcodeDialog(context: Context, onBarcodeProvided: (code: String) -> Unit, onCancelled: () -> Unit = {}): Boolean
	fun showRemoveProductFromShoppingCartConformationDialog(context: Context, product: ScanItem, onRemovalConfirmed: () -> Unit, onCancelled: () -> Unit = {}): Boolean
	fun showGenericMessage(context: Context, message: String, onConfirmClose: () -> Unit): Boolean
	fun showRequestMitidVerificationOnCheckoutDialog(
		context: Context,
		onStartVerification: () -> Unit,
		onCancelled: () -> Unit = {}
	): Boolean
	fun showQrGatewayCodeCloseConfirmationDialog(context: Context, onConfirmClose: () -> Unit): Boolean
}
