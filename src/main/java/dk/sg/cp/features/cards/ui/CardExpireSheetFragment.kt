/*
 * A bottom sheet asking the user to update expiring cards. The host sets cardType, onUpdate and
 * onCancel before the view is created; configure reads them then, so a later change to cardType
 * does not retitle a sheet already shown. Both buttons run their callback first and then dismiss
 * with state loss allowed, so a tap after the state is saved still closes the sheet.
 */
package dk.sg.cp.features.cards.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.BottomsheetDialogCardExpireBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.helpers.BrandingUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class CardExpireSheetFragment: BaseBottomSheetDialogFragment<BottomsheetDialogCardExpireBinding>(BottomsheetDialogCardExpireBinding::inflate) {

  /**
   * Only the exact string "someCardsExpiring" selects the S40e keys; any other value, even a
   * different case, selects the S40f keys.
   */
  var cardType : String  = "someCardsExpiring"

  /**
   * Both callbacks default to no-ops, so a tap with no handler set only dismisses the sheet.
   */
  var onUpdate = fun() {}
  var onCancel = fun() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setStyle takes effect only if called before the dialog is created, which is why it runs in
    // onCreate.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configure()
  }

  fun configure() {

    binding.btnCardCancel.underline()
    binding.btnCardCancel.onClick {
      onCancel()
      dismissAllowingStateLoss()
    }

    binding.btnCardUpdate.onClick {
      onUpdate()
      dismissAllowingStateLoss()
    }

    // Without the flag, the layout's own texts stay and cardType has no effect on what is shown.
    if (BrandingUtil.isWeblateScreen) {
      if (cardType== "someCardsExpiring") {
        binding.tvCardExpireTitle.setSimpleTranslation("S40e_Title")
        binding.tvCardExpireMessage.setSimpleTranslation("S40e_Message")
        binding.tvMessageLine1.setSimpleTranslation("S40e_Benefit_1")
        binding.tvMessageLine2.setSimpleTranslation("S40e_Benefit_2")
        binding.tvMessageLine3.setSimpleTranslation("S40e_Benefit_3")
        binding.tvMessageLine4.setSimpleTranslation("S40e_Benefit_4")
        binding.btnCardUpdate.setSimpleTranslation("S40e_Accept_Button")
        binding.btnCardCancel.setSimpleTranslation("S40e_Cancel_Button")
      }else{
        binding.tvCardExpireTitle.setSimpleTranslation("S40f_Title")
        binding.tvCardExpireMessage.setSimpleTranslation("S40f_Message")
        binding.tvMessageLine1.setSimpleTranslation("S40f_Benefit_1")
        binding.tvMessageLine2.setSimpleTranslation("S40f_Benefit_2")
        binding.tvMessageLine3.setSimpleTranslation("S40f_Benefit_3")
        binding.tvMessageLine4.setSimpleTranslation("S40f_Benefit_4")
        binding.btnCardUpdate.setSimpleTranslation("S40f_Accept_Button")
        binding.btnCardCancel.setSimpleTranslation("S40f_Cancel_Button")
      }

    }
  }
}
