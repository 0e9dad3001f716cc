/*
 * Dismisses the dialog, leaving the scope and layout root arguments unused.
 */
package dk.sg.cp.features.shoppinglist.v2.ui

import android.app.Dialog
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Dismisses the onboarding dialog
 */
private suspend fun Dialog.dismissOnboardingDialog(scope: CoroutineScope, layoutRoot: View) {
    dismiss()
}
