/*
 * Adapts the signup dialog for the shopping list. It runs the parent setup first, then replaces
 * the message. When BrandingUtil.isShowLangPicker is set it also replaces both button labels, each
 * taken from translations or string resources according to isWeblateScreen.
 */
package dk.sg.cp.features.offers.ui

import dk.sg.cp.R
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil

class SignupShoppingListBottomSheetDialogFragment : SignupBottomSheetDialogFragment() {

    override fun setupVariables() {
        // This call must come first so the assignments below overwrite the parent's text while its
        // callback wiring stays in place.
        super.setupVariables()

        this.messageStr = (if (BrandingUtil.isWeblateScreen)
            getTranslationValue("S40DS41D_BottomSheetContent")
        else
            getString(R.string.S40DS41D_BottomSheetContent))
        if (BrandingUtil.isShowLangPicker) {
            this.confirmButtonStr = (
                if (BrandingUtil.isWeblateScreen)
                    getTranslationValue("S55_Accept_Button")
                else
                    getString(R.string.S40DS41D_BottomSheetButtonSignup))
            this.cancelButtonStr = (
                if (BrandingUtil.isWeblateScreen)
                    getTranslationValue("S55_Cancel_Button")
                else
                    getString(R.string.S40DS41D_BottomSheetButtonNotNow))
        }
    }
}
