/*
 * Shows a bottom sheet that asks the user to sign up now or later. Each button only forwards its
 * tap to a callback assigned by the host. The sheet never dismisses itself, so closing it is left
 * to those callbacks.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ViewShoppinglistSignupBottomsheetBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

class ShoppingListSignupBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment<ViewShoppinglistSignupBottomsheetBinding>(ViewShoppinglistSignupBottomsheetBinding::inflate) {
    /**
     * Both callbacks default to no-ops, so the host must assign them before a tap has any effect.
     */
    var onSignupNow: (() -> Unit) = {
    }

    var onSignupLater: (() -> Unit) = {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewBtnSheetSignupNow.setOnClickListener {
            onSignupNow()
        }
        binding.viewBtnSheetSignupLater.setOnClickListener {
            onSignupLater()
        }
        with(binding) {
            viewBtnSheetSignupLater.underline()

            // With the branding flag set, the texts come from translation keys, and the info text
            // reuses the S53_Info key also used by the shared-list sheet.
            if(BrandingUtil.isWeblateScreen) {
                tvSheetTitle.setSimpleTranslation("S40DS41D_BottomSheetTitle")
                tvSheetInfo.setSimpleTranslation("S53_Info")
                viewBtnSheetSignupNow.setSimpleTranslation("S40S41_SignupBtnText")
                viewBtnSheetSignupLater.setSimpleTranslation("S40DS41D_BottomSheetButtonNotNow")
            }
        }
    }

}
