/*
 * Shows a yes/no dialog that asks the user to sign up. setupVariables fills the title, message and
 * both button labels, taking each from getTranslationValue when BrandingUtil.isWeblateScreen is
 * set and from Android string resources otherwise. It then connects the dialog's confirm and
 * cancel actions to the two callback properties.
 */
package dk.sg.cp.features.offers.ui

import dk.sg.cp.R
import dk.sg.cp.components.CommonYesNoDialog
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil

open class SignupBottomSheetDialogFragment : CommonYesNoDialog() {

    var onSignupNow: () -> (Unit) = {}
    var onSignupLater: () -> (Unit) = {}

    override fun setupVariables() {


        this.titleStr = (
            if (BrandingUtil.isWeblateScreen)
                getTranslationValue("S40DS41D_BottomSheetTitle")
            else
                getString(R.string.S40DS41D_BottomSheetTitle))
        this.messageStr = (
            if (BrandingUtil.isWeblateScreen)
                getTranslationValue("S44_Message")
            else
                getString(R.string.S44_Message))
        this.confirmButtonStr = (
            if (BrandingUtil.isWeblateScreen)
                getTranslationValue("S40S41_SignupBtnText")
            else
                getString(R.string.S40DS41D_BottomSheetButtonSignup))
        this.cancelButtonStr = (
            if (BrandingUtil.isWeblateScreen)
                getTranslationValue("S40DS41D_BottomSheetButtonNotNow")
            else
                getString(R.string.S40DS41D_BottomSheetButtonNotNow))

        // The current lambdas are copied here, so onSignupNow and onSignupLater must be assigned
        // before setupVariables runs; assigning them later does not change onConfirm or
        // onCancelled.
        this.onConfirm = onSignupNow
        this.onCancelled = onSignupLater
    }
}
