package dk.sg.cp.features.cards.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ViewEnrollDeleteCardBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.setFormattedTranslation
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.cards.model.CPLinkedCard
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.util.StringUtils
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Bottom sheet offering enroll or delete for one linked card. The card is held as a constructor
 * property, not in arguments; the no-argument form is only for the system, which rebuilds the
 * sheet after recreation without the card or callbacks, so that sheet closes at once.
 */
class CardActionsDialogFragmentBtm(val card: CPLinkedCard = CPLinkedCard("")) : BaseBottomSheetDialogFragment<ViewEnrollDeleteCardBinding>(ViewEnrollDeleteCardBinding::inflate) {

    /**
     * Both callbacks default to no-ops, so a tap before a caller assigns them does nothing. The
     * sheet does not dismiss itself after enroll or delete; only cancel calls dismiss.
     */
    var onEnroll: (card: CPLinkedCard) -> Unit = {}
    var onDelete: (card: CPLinkedCard) -> Unit = {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewBtnEnroll.onClick { onEnroll(card) }

        binding.viewBtnDelete.onClick { onDelete(card) }

        binding.viewBtnCancel.onClick { dismiss() }
        binding.viewBtnCancel.underline()

        // Text comes from runtime translation keys when the language picker is shown, otherwise
        // from bundled string resources. The two branches use different keys for the enroll and
        // delete buttons.
        if(BrandingUtil.isShowLangPicker){
            binding.title.setSimpleTranslation("S206_Title")
            binding.message.setFormattedTranslation("S206_Message", card.name, StringUtils.formatCCNumber(card.pan))

            binding.viewBtnEnroll.setSimpleTranslation("S206_Prepare_Button")
            binding.viewBtnDelete.setSimpleTranslation("S206_Delete_Button")

            binding.viewBtnCancel.setSimpleTranslation("S206_Close_Button")
        }else{
            binding.title.text = getString(R.string.S206_Title)
            binding.message.text = getString(R.string.S206_Message, card.name, StringUtils.formatCCNumber(card.pan))

            binding.viewBtnEnroll.text = getString(R.string.S206_Enroll)
            binding.viewBtnDelete.text = getString(R.string.S206_Delete)

            binding.viewBtnCancel.text = getString(R.string.S61_Product_Offers_Dialog_Cancel)
        }
    }

}
